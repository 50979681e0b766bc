/*
 * Checks how the splash activity routes on start, based on the user name and token held in
 * preferences. launch writes both values, builds the activity and waits until it finishes. A full
 * session must start the background service and the main screen, while any empty value must start
 * only the login screen.
 */
package com.belsadex.cairocic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Uses commit rather than apply so the values are written synchronously before the activity
     * reads them.
     */
    private SplashActivity launch(String user, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE).edit()
                .putString("Username", user).putString("cictoken", token).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.await("splash", activity::isFinishing);
        return activity;
    }

    @Test
    public void storedSessionStartsTheServiceAndTheMainScreen() {
        SplashActivity activity = launch(TestSupport.STUDENT, "some-token");
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingUserNameOrTokenOpensLogin() {
        // Covers both values empty, only the user name set and only the token set; each launch
        // overwrites both values and builds a new activity.
        for (String[] session : new String[][] {{"", ""}, {TestSupport.STUDENT, ""}, {"", "some-token"}}) {
            SplashActivity activity = launch(session[0], session[1]);
            assertNull(shadowOf(activity).getNextStartedService());
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
