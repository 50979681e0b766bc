/*
 * Checks how two screens react to connectivity broadcasts. ConnectivityActivity finishes and opens
 * LoginActivity only once the connection comes back, and MainActivity shows the no-internet toast
 * when it drops. Neither reacts to broadcasts after it has been destroyed. network() sets the
 * shadow ConnectivityManager's active network and then sends the broadcast, so the receivers see
 * the new state when they query it.
 */
package com.belsadex.cairocic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityActivityTest {

    /** Sets the connection state and sends the broadcast the app's receiver is registered for. */
    private static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi, connected or disconnected, and is set before the broadcast
        // so that a receiver reading it finds the new state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers on the main looper before network returns, so the assertions
        // after each call see their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineScreenReturnsToLoginOnlyWhenTheConnectionComesBack() {
        // Going offline before building the screen makes it start in the offline state.
        network(false);
        ConnectivityActivity activity = Robolectric.buildActivity(ConnectivityActivity.class).setup().get();
        // A second offline broadcast must neither finish the screen nor start anything.
        network(false);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        network(true);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenToastsWhenTheConnectionDrops() throws Exception {
        TestSupport.backend();
        // Signing in stores the session the main screen reads when it is created.
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A connected broadcast shows no toast at all; only a drop in the connection does.
        network(true);
        assertNull(ShadowToast.getLatestToast());
        network(false);
        assertEquals(activity.getString(R.string.lbl_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedOfflineScreenOpensNoSecondLogin() {
        network(false);
        // The controller is kept so the test can drive the lifecycle through to destroy.
        ActivityController<ConnectivityActivity> controller = Robolectric.buildActivity(ConnectivityActivity.class).setup();
        ConnectivityActivity activity = controller.get();
        network(true);
        // getNextStartedActivity consumes this login intent, so the null checked at the end can
        // only mean no further login was started.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        network(false);
        network(true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closedMainScreenNoLongerToasts() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        network(true);
        controller.pause().stop().destroy();
        network(false);
        // showedToast searches every toast shown, not just the latest, so any no-internet toast
        // after destroy would fail the test.
        assertFalse(ShadowToast.showedToast(controller.get().getString(R.string.lbl_no_internet)));
    }
}
