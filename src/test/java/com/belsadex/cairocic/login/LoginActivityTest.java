/*
 * Drives the login screen against the backend. Valid credentials store the session, start
 * MyService and MainActivity and finish the screen, while a wrong password shows a toast and a
 * field error and stores no token. Local field checks stop a request before it is sent, and the
 * two links open the complaint and change-password screens. setUp starts the backend before each
 * activity is built, so app.server is already set.
 */
package com.belsadex.cairocic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.db.MyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps sign in, the same path as a user's tap.
     */
    private void type(String user, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
    }

    @Test
    public void validCredentialsStoreTheSessionAndOpenTheMainScreen() {
        type(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        // Success finishes the activity, so isFinishing tells when the asynchronous answer has
        // been handled.
        TestSupport.await("login", activity::isFinishing);
        // The campus stored is the one the backend returns for this student.
        assertEquals("MAIN", activity.getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("campus", ""));
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // After the service intent, the next started activity must be the main screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStoresNothing() {
        type(TestSupport.STUDENT, "wrong-password");
        // Any toast marks that the backend's answer has arrived, and the next line then checks
        // which one it was.
        TestSupport.await("answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.error_incorrect), ((EditText) activity.findViewById(R.id.email)).getError());
        // An empty default means no token was stored for the failed attempt.
        assertEquals("", activity.getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("cictoken", ""));
    }

    @Test
    public void fieldChecksStopTheRequest() {
        // Both fields get errors at once, which shows the password is checked even when the user
        // name has already failed.
        type("sarahassan", "abcd");
        assertEquals(activity.getString(R.string.error_invalid_email), ((EditText) activity.findViewById(R.id.email)).getError());
        assertEquals(activity.getString(R.string.error_invalid_password), ((EditText) activity.findViewById(R.id.password)).getError());
        // An empty user name gives the required-field error, while the five-character password
        // passes where four characters failed.
        type("", "abcde");
        assertEquals(activity.getString(R.string.error_field_required), ((EditText) activity.findViewById(R.id.email)).getError());
        assertNull(((EditText) activity.findViewById(R.id.password)).getError());
    }

    @Test
    public void linksOpenTheComplaintAndChangePasswordScreens() {
        // Each link is checked through the next started activity, which also consumes that intent
        // before the second click.
        activity.findViewById(R.id.text_have_problem).performClick();
        assertEquals(ComplainceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_forget_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
