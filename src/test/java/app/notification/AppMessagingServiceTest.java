/*
 * Checks that delivering a message intent to the messaging service produces a notification. The
 * service is created and sent one start command carrying title, subtitle, body, category and
 * sender extras. The test then reads the platform notification manager through Robolectric's
 * shadow. It confirms that the channel exists, that exactly one notification was posted under id
 * 200, and that its content intent launches the main activity.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belsadex.cairocic.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppMessagingServiceTest {

    @Test
    public void receivedMessageShowsANotificationThatOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, AppMessagingService.class)
                .putExtra("title", "Exam moved").putExtra("subtitle", "CSC201 midterm is now on Sunday")
                .putExtra("body", "See the exam schedule").putExtra("category", "exams").putExtra("from", "/topics/MAIN-ENG");
        // create() runs the service's onCreate before startCommand delivers the intent, the same
        // order the platform uses; flags are 0 and the start id is 1.
        Robolectric.buildService(AppMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("myChannel"));
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(200);
        assertEquals("myChannel", shown.getChannelId());
        assertEquals("Exam moved", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The subtitle extra, not the body, is expected as the notification text.
        assertEquals("CSC201 midterm is now on Sunday", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads back the Intent wrapped inside the PendingIntent, which Robolectric
        // records when the PendingIntent is built.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
