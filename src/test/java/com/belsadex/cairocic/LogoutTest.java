/*
 * Exercises the logout path of the main screen against the local test backend. setUp signs a
 * student in, starts the main activity and waits until the profile request has stored the student
 * id, so each test begins from a loaded session. One test inserts a schedule row through the
 * content provider and confirms the logout dialog. It then checks that the schedule table and
 * every preference are cleared and that the login activity is started. The other test points the
 * app at an unreachable server to see logout fail without side effects, then feeds each Volley
 * error type to showError to check its toast.
 */
package com.belsadex.cairocic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.belsadex.cairocic.login.LoginActivity;

import data.ScheduleContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * The same preferences file the app writes the session into, so the tests can observe state
     * the activity changes.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE);
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the id means the profile write cannot land after logout has cleared the
        // preferences.
        TestSupport.await("profile", () -> !prefs.getString("StudentCICID", "").isEmpty());
    }

    /**
     * Clicks the logout menu item and presses the dialog's positive button; the isShowing check
     * makes sure the item really opened the confirmation dialog first.
     */
    private void confirmLogout() {
        shadowOf(activity).clickMenuItem(R.id.action_Logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Counts every row of the schedule table; try-with-resources closes the cursor even when
     * getCount throws.
     */
    private int scheduleRows() {
        try (Cursor c = activity.getContentResolver().query(ScheduleContract.ScheduleColumns.contentUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void confirmedLogoutEmptiesTheScheduleAndPrefsAndOpensLogin() {
        ContentValues row = new ContentValues();
        // Fills each listed schedule column so that one complete row is inserted.
        for (String column : new String[] {"mtg_no", "crs_no", "title1", "beg_tm", "end_tm", "im", "days", "room", "inst_name"}) {
            row.put(column, "x");
        }
        activity.getContentResolver().insert(ScheduleContract.ScheduleColumns.contentUri, row);
        assertEquals(1, scheduleRows());
        confirmLogout();
        // Logout completes asynchronously and ends by finishing the activity, so the checks after
        // this wait see the final state.
        TestSupport.await("logout", activity::isFinishing);
        assertEquals(0, scheduleRows());
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutErrorsShowAToastByType() {
        // The test expects no listener on this loopback port, so the logout request fails and
        // should produce the timeout message.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            confirmLogout();
            TestSupport.await("error", () -> ShadowToast.showedToast(activity.getString(R.string.error_timeout)));
        } finally {
            System.setProperty("app.server", TestSupport.backend().url());
        }
        // A failed logout must leave the screen open, stop the loading indicator and keep the
        // token.
        assertFalse(activity.isFinishing());
        assertFalse(activity.loadingView.isStart());
        assertFalse(prefs.getString("cictoken", "").isEmpty());
        // showError is called directly to cover each error class without provoking it over the
        // network; each call replaces the latest toast.
        activity.showError(new AuthFailureError());
        assertEquals(activity.getString(R.string.error_auth_failure), ShadowToast.getTextOfLatestToast());
        activity.showError(new ServerError());
        assertEquals(activity.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        activity.showError(new NetworkError());
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }
}
