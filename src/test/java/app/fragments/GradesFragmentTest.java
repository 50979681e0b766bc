/*
 * Checks the Results screen, where a year spinner and a session spinner choose the term whose
 * grades are fetched. setUp stores the current term as FA 2024. openResults builds MainActivity,
 * waits for the profile, taps Results and waits until loading has finished. select then changes a
 * spinner and waits for the fragment to adopt the new term and reload it. The tests follow one
 * path through several terms, a recycled row, and a rejected token.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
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

@RunWith(RobolectricTestRunner.class)
public class GradesFragmentTest {

    private MainActivity activity;
    /**
     * Assigned inside the await in openResults, then shared by waitLoaded, select and assertRow.
     */
    private GradesFragment f;

    @Before
    public void setUp() throws Exception {
        // a selection notifies its listener once, as on a device (Robolectric's spinner shadow would add a second call)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        // the current term, as the schedule sync stores it
        prefs().edit().putString("currentSession", "FA").putString("currentYear", "2024").commit();
    }

    @After
    public void tearDown() {
        // Cleared so the setting does not reach other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE);
    }

    /** Opens the main screen, lets it fetch the profile (unless the token is bad), taps "Results" and waits for the answer. */
    private void openResults(boolean profile) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (profile)
            TestSupport.await("profile", () -> !prefs().getString("StudentCICID", "").isEmpty());
        activity.findViewById(R.id.results_btn).performClick();
        // The lambda assigns f as a side effect, so f holds the attached fragment once the wait
        // returns.
        TestSupport.await("fragment", () -> (f = (GradesFragment) activity.getSupportFragmentManager().findFragmentByTag("ResultsFragment")) != null);
        waitLoaded();
    }

    private void waitLoaded() {
        // A term counts as loaded when the loading view has stopped and the year spinner is
        // enabled again.
        TestSupport.await("results", () -> f.loadingView != null && !f.loadingView.isStart() && f.yearSpinner.isEnabled());
    }

    /** Picks a spinner entry as a user would and waits until the grades of that term are loaded. */
    private void select(Spinner spinner, int position, String session, String year) {
        spinner.setSelection(position);
        // The reload is detected by the fragment's sessionCode and year fields taking the chosen
        // term. waitLoaded then waits for that term's answer.
        TestSupport.await("reload", () -> session.equals(f.sessionCode) && year.equals(f.year));
        waitLoaded();
    }

    private void assertRow(int i, String code, String grade, int colour) {
        // A null convertView makes the adapter build a fresh row.
        View row = f.gradesAdapter.getView(i, null, f.gradesList);
        assertEquals(code, ((TextView) row.findViewById(R.id.text_course_code)).getText().toString());
        TextView g = row.findViewById(R.id.text_grades);
        assertEquals("Grades: " + grade, g.getText().toString());
        // Compares the colour resolved from the resource with the grade text's current colour.
        assertEquals(activity.getResources().getColor(colour), g.getCurrentTextColor());
    }

    @Test
    public void spinnersReloadTermsWithColouredGradesAndFooter() {
        openResults(true);
        assertEquals("Results", activity.getTitle().toString());
        // The year list runs 2021 to 2024. The selection starts at the stored currentYear, and the
        // FA session shows as "Fall".
        assertEquals(4, f.yearSpinner.getCount());
        assertEquals("2021", f.yearSpinner.getItemAtPosition(0));
        assertEquals("2024", f.yearSpinner.getSelectedItem());
        assertEquals("Fall", f.sessionSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, f.messageText.getVisibility());
        // The current term has no published results, so the message replaces the list.
        assertEquals("Results of Fall 2024 are not published yet", f.messageText.getText().toString());

        // Position 2 of 2021, 2022, 2023, 2024 is 2023. The session stays FA.
        select(f.yearSpinner, 2, "FA", "2023");
        ListView list = f.gradesList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, f.gradesAdapter.getCount());
        // Each grade has its own colour: B is holo_orange_light, F is colorPrimary, A- is
        // holo_green_light and C+ is holo_orange_dark.
        assertRow(0, "HUM101", "B", R.color.holo_orange_light);
        assertRow(1, "MTH201", "F", R.color.colorPrimary);
        // Exactly one footer holds the totals. The check after two more reloads shows that
        // reloading does not add a second one.
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("Passed Courses: 5 courses", ((TextView) f.footerView.findViewById(R.id.text_passed)).getText().toString());
        assertEquals("Remaining courses: 4 courses", ((TextView) f.footerView.findViewById(R.id.text_remain)).getText().toString());
        assertEquals("Percentage: 55%", ((TextView) f.footerView.findViewById(R.id.text_percentage)).getText().toString());
        assertEquals("Term GPA :1.20", ((TextView) f.footerView.findViewById(R.id.text_semester_pga)).getText().toString());
        assertEquals("Your Total GPA : 2.70", ((TextView) f.footerView.findViewById(R.id.text_gpa)).getText().toString());

        // Position 1 of the session spinner is SP. Spring 2023 has no registration, so the list is
        // hidden behind the message.
        select(f.sessionSpinner, 1, "SP", "2023");
        assertEquals("Not registered in this Semester", f.messageText.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        select(f.yearSpinner, 1, "SP", "2022");
        assertRow(0, "CSC101", "A-", R.color.holo_green_light);
        assertRow(1, "PHY101", "C+", R.color.holo_orange_dark);
        // Still one footer after showing, hiding and showing the list again.
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void aRecycledRowOfACourseWithoutGradeShowsNoGrade() {
        openResults(true);
        select(f.yearSpinner, 2, "FA", "2023");
        View row = f.gradesAdapter.getView(0, null, f.gradesList);
        // a course of the term whose grade is not out yet
        f.grades.get(1).setGrade("");
        // The HUM101 row built above is passed back as convertView. The empty grade must blank the
        // old "Grades: B" text instead of leaving it.
        row = f.gradesAdapter.getView(1, row, f.gradesList);
        assertEquals("MTH201", ((TextView) row.findViewById(R.id.text_course_code)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.text_grades)).getText().toString());
    }

    @Test
    public void wrongTokenShowsTheServerMessage() {
        prefs().edit().putString("cictoken", "bad-token").commit();
        openResults(false);
        // No grades are kept when the server rejects the token.
        assertEquals(0, f.grades.size());
        assertEquals("Your session has expired, please log in again", f.messageText.getText().toString());
    }
}
