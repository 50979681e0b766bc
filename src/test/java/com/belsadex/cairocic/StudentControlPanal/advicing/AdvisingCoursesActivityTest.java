/*
 * Tests the schedule activation flow of the advising courses activity, built from the intent
 * AdvisingFragmentTest.coursesIntent prepares for a signed-in branch student. openActivation
 * presses the activate button, idles the main looper so the dialog fragment is committed, and
 * returns its Dialog by fragment tag. The first test swaps the stored token to check that a
 * refusal keeps the dialog usable. It then restores the token to check that activation closes the
 * screen and stores the counts. The second test checks that the dialog fragment survives
 * recreation with its rows. tearDown drives the controller through pause, stop and destroy.
 */
package com.belsadex.cairocic.StudentControlPanal.advicing;

import static app.fragments.AdvisingFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.advising.activation.ActivateScheduleDialog;
import app.fragments.AdvisingFragmentTest;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvisingCoursesActivityTest {

    /**
     * Kept in a field so tearDown can destroy whatever activity the test built; it stays null if
     * building failed.
     */
    private ActivityController<AdvisingCoursesActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private Dialog openActivation(AdvisingCoursesActivity courses) {
        courses.findViewById(R.id.btn_activate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the fragment was added; if it is missing, the getDialog call throws
        // NullPointerException.
        return ((DialogFragment) courses.getSupportFragmentManager().findFragmentByTag("ActivateScheduleFragment")).getDialog();
    }

    @Test
    public void activationRecordsTheSelectionOrShowsTheRefusal() throws Exception {
        // omar_khaled (EG06) has CSC201 only; 2 courses / 4 hours allowed: no course fits any more.
        Intent intent = AdvisingFragmentTest.coursesIntent(TestSupport.BRANCH_STUDENT, TestSupport.BRANCH_PASSWORD);
        controller = Robolectric.buildActivity(AdvisingCoursesActivity.class, intent).setup();
        AdvisingCoursesActivity courses = controller.get();
        Button activate = courses.findViewById(R.id.btn_activate);
        assertEquals(View.VISIBLE, activate.getVisibility());
        assertEquals("Activate Your Schedule", activate.getText().toString());
        assertTrue(activate.isEnabled());
        // The title reports the one course already selected and its 3 hours.
        assertEquals("1 Selected with 3 Hours", courses.getTitle().toString());

        // The valid token is kept so it can be restored after the refusal check.
        String token = courses.preferences.getString("cictoken", "");
        courses.preferences.edit().putString("cictoken", "expired").commit();
        Dialog dialog = openActivation(courses);
        // The dialog lists CSC201 with its hours; the shared row helper finds the row by course
        // code.
        assertEquals("3 Hours", ((TextView) row((ListView) dialog.findViewById(R.id.grades_list), "CSC201").findViewById(R.id.text_grades)).getText().toString());
        dialog.findViewById(R.id.btn_activate).performClick();
        TestSupport.await("refusal", () -> "Your session has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the dialog's activate button is enabled again, so the user can retry.
        assertTrue(dialog.findViewById(R.id.btn_activate).isEnabled());
        // Cancel closes the first dialog before a second activation is opened under the same tag.
        dialog.findViewById(R.id.btn_cancel).performClick();

        courses.preferences.edit().putString("cictoken", token).commit();
        openActivation(courses).findViewById(R.id.btn_activate).performClick();
        TestSupport.await("activation", () -> "Your Schedule has been activated".equals(ShadowToast.getTextOfLatestToast()));
        // Success finishes the activity and stores the activated course count and hours in
        // preferences.
        assertTrue(courses.isFinishing());
        assertEquals(1, courses.preferences.getInt("activated_course", 0));
        assertEquals(3, courses.preferences.getInt("activated_hours", 0));
    }

    @Test
    public void activationDialogKeepsItsCoursesWhenRecreated() throws Exception {
        Intent intent = AdvisingFragmentTest.coursesIntent(TestSupport.BRANCH_STUDENT, TestSupport.BRANCH_PASSWORD);
        controller = Robolectric.buildActivity(AdvisingCoursesActivity.class, intent).setup();
        openActivation(controller.get());
        controller.recreate(); // the device is rotated
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the fragment manager restores the dialog fragment under its tag, and its
        // list must still hold CSC201 with the same hours.
        ActivateScheduleDialog activation = (ActivateScheduleDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ActivateScheduleFragment");
        ListView grades = activation.getDialog().findViewById(R.id.grades_list);
        assertEquals("3 Hours", ((TextView) row(grades, "CSC201").findViewById(R.id.text_grades)).getText().toString());
        assertEquals(View.VISIBLE, activation.getDialog().findViewById(R.id.btn_activate).getVisibility());
    }
}
