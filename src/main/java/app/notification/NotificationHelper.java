/*
 * Posts a notification that shows a payload's title and subtitle and opens the given intent when
 * tapped. It can also separately play a sound bundled in the app's raw resources. Both methods use
 * the context passed to the constructor.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.belsadex.cairocic.R;

import java.util.Objects;

public class NotificationHelper {
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }
    public void showNotification(NotificationPayload payload , Intent intentM) {
        String subtitle = payload.subtitle;
        String title = payload.title;
        Intent repeatIntent = intentM;
        // setFlags replaces any flags the caller's intent already had. CLEAR_TOP combined with
        // SINGLE_TOP reuses a running instance of the target activity instead of stacking a new
        // one.
        repeatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_CANCEL_CURRENT, any earlier matching PendingIntent is
        // cancelled and replaced, so only the newest intent stays usable.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, repeatIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "myChannel");
        NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
        bigTextStyle.addLine(subtitle);

        builder.setSmallIcon(R.drawable.cic_logo2);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pIntent);
        builder.setStyle(bigTextStyle);
        builder.setSmallIcon(R.drawable.cic_logo2);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.cic_logo2));
        builder.setContentText(subtitle);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // The fixed id 200 makes each new notification replace the previous one instead of adding
        // another.
        Objects.requireNonNull(notificationManager).notify(200, notification);

    }

    public void playNotificationSound() {
        try {
            Uri path = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
            // getRingtone can return null. That case, and any other error, is printed and
            // swallowed so the caller carries on.
            RingtoneManager.getRingtone(context, path).play();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }



}
