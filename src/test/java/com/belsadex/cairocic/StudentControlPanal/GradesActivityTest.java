/*
 * Tests the term results screen against the local backend. setUp signs a student in, sets the
 * current term preferences to FA 2024 and runs the main activity until the profile has stored the
 * student's id. Each test then builds the grades activity itself. The year and session spinners
 * trigger reloads. select changes one spinner, waits until the activity's session and year fields
 * hold the new term, then waits for loading to end. Only after that are the rows, colours and
 * footer GPA checked.
 */
package com.belsadex.cairocic.StudentControlPanal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradesActivityTest {

    private GradesActivity activity;

    @Before
    public void setUp() throws Exception {
        // a selection notifies its listener once, as on a device (Robolectric's spinner shadow would add a second call)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE);
        prefs.edit().putString("currentSession", "FA").putString("currentYear", "2024").commit();
        // The main activity is built only to fetch and store the profile; it is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await("profile", () -> !prefs.getString("StudentJENZID", "").isEmpty());
    }

    @After
    public void tearDown() {
        // Cleared so the property does not carry over into other test classes in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void waitLoaded() {
        // Loading counts as finished only when the loader has stopped and the year spinner is
        // enabled again; both must hold.
        TestSupport.await("results", () -> !activity.loading.isStart() && activity.yearSpinner.isEnabled());
    }

    private void select(Spinner spinner, int position, String session, String year) {
        spinner.setSelection(position);
        // Waits for the fields first, so waitLoaded cannot pass on the idle state from before the
        // selection took effect.
        TestSupport.await("reload", () -> session.equals(activity.session) && year.equals(activity.year));
        waitLoaded();
    }

    @Test
    public void startedDirectlyItListsPositionalRowsPerTerm() {
        activity = Robolectric.buildActivity(GradesActivity.class).setup().get();
        waitLoaded();
        assertEquals("Term exam results", activity.getTitle().toString());
        // Years start at 2021, and the selection follows the currentYear set in setUp.
        assertEquals("2021", activity.yearSpinner.getItemAtPosition(0));
        assertEquals("2024", activity.yearSpinner.getSelectedItem());
        // FA 2024 has no published results, so the message is shown in place of the rows.
        assertEquals("Results of Fall 2024 are not published yet", activity.messageText.getText().toString());

        // Position 0 of the year spinner is 2021; the session stays FA.
        select(activity.yearSpinner, 0, "FA", "2021");
        assertEquals(View.VISIBLE, activity.gradesList.getVisibility());
        assertEquals(2, activity.adapter.getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, here for position 1.
        View row = activity.adapter.getView(1, null, activity.gradesList);
        assertEquals("MTH101", ((TextView) row.findViewById(R.id.text_course_code)).getText().toString());
        assertEquals("Calculus I", ((TextView) row.findViewById(R.id.text_course_name)).getText().toString());
        TextView grade = row.findViewById(R.id.text_grades);
        assertEquals("Grades: B+", grade.getText().toString());
        // A B+ grade is expected in holo_orange_light.
        assertEquals(activity.getResources().getColor(R.color.holo_orange_light), grade.getCurrentTextColor());
        assertEquals("Term GPA :3.65", ((TextView) activity.footerView.findViewById(R.id.text_semester_pga)).getText().toString());

        // Position 1 of the session spinner is SP; the year stays 2021.
        select(activity.sessionSpinner, 1, "SP", "2021");
        assertEquals("Not registered in this Semester", activity.messageText.getText().toString());
    }

    @Test
    public void unreachableServerToastsTheTimeout() {
        // Saved so that finally can restore the backend URL the rest of the class uses.
        String server = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            activity = Robolectric.buildActivity(GradesActivity.class).setup().get();
            TestSupport.await("error", () -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.error_timeout), ShadowToast.getTextOfLatestToast());
            // A failed request leaves the grade list empty, and the spinners must still be
            // re-enabled afterwards.
            assertEquals(0, activity.grades.size());
            waitLoaded();
        } finally {
            System.setProperty("app.server", server);
        }
    }

    @Test
    public void rowWithoutAGradeClearsTheRecycledGradeLabel() {
        activity = Robolectric.buildActivity(GradesActivity.class).setup().get();
        waitLoaded();
        select(activity.yearSpinner, 0, "FA", "2021");
        // The row for position 1, which shows "Grades: B+", is inflated first and then reused as
        // convertView for position 0, whose grade is blanked, so the label must be cleared rather
        // than kept.
        View row = activity.adapter.getView(1, null, activity.gradesList);
        // Edits the adapter's backing list directly; no reload happens.
        activity.grades.get(0).setCourseGrade("");
        TextView grade = activity.adapter.getView(0, row, activity.gradesList).findViewById(R.id.text_grades);
        assertEquals("", grade.getText().toString());
    }
}
