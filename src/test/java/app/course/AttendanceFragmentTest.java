/*
 * Robolectric tests that open the course screen's attendance tab against the test backend and
 * check the rows it shows. The attended helper signs a user in, then either stores a given token
 * in the "CIC" preferences or runs the main screen until it has saved the student id. It then
 * opens the course screen for a course code, selects tab 1, waits for the fragment's loader to
 * stop and lays the list rows out. The tests read each group row's meeting type, attended count
 * and percentage label with its colours. They also feed parseAttendance a hand-written answer, and
 * check the auth message shown for a bad token.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.cms.CoureContentActivity;
import com.belsadex.cairocic.TestSupport;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttendanceFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test's sign-in and screens follow whatever
        // TestSupport.backend() prepares.
        TestSupport.backend();
    }

    /** Signs in, lets the main screen fetch the profile, opens the course screen and its "Attended" tab. */
    private AttendanceFragment attended(String user, String password, String token, String code) throws Exception {
        TestSupport.signIn(user, password);
        Context app = RuntimeEnvironment.getApplication();
        // A given token skips the main screen entirely and goes straight into the "cictoken"
        // preference, so the attendance request carries exactly that value.
        if (token != null) {
            app.getSharedPreferences("CIC", Context.MODE_PRIVATE).edit().putString("cictoken", token).commit();
        } else {
            // Without a token the main screen has to run so it fetches the profile; the wait ends
            // only once StudentCICID is stored non-empty, so the course screen opens after that.
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.await("profile", () -> !app.getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("StudentCICID", "").isEmpty());
        }
        // The code doubles as the course name, since no test checks the name.
        Intent intent = new Intent(app, CoureContentActivity.class).putExtra("CrsCode", code).putExtra("CrsName", code);
        CoureContentActivity activity = Robolectric.buildActivity(CoureContentActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The fragments list is indexed like the tabs, so index 1 is the fragment behind the tab
        // just selected.
        AttendanceFragment f = (AttendanceFragment) activity.fragments.get(1);
        // loader is still null until the fragment's view exists, so both checks are needed; the
        // wait ends when the request has finished and the loader stopped.
        TestSupport.await("attendance", () -> f.loader != null && !f.loader.isStart());
        // The list only has child views after they are populated; without this getChildCount would
        // be 0 and getChildAt would return null.
        shadowOf(f.expandableListView).populateItems();
        return f;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The background must be a ColorDrawable or the cast throws; the check compares label text,
     * background colour and text colour together.
     */
    private static void assertPercent(View group, String per, int background, int textColor) {
        TextView t = group.findViewById(R.id.text_per);
        assertEquals(per, t.getText().toString());
        assertEquals(background, ((ColorDrawable) t.getBackground()).getColor());
        assertEquals(textColor, t.getCurrentTextColor());
    }

    @Test
    public void mainCampusCountsPerMeetingTypeAndColoursLowAttendance() throws Exception {
        ExpandableListView list = attended(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD, null, "CSC201").expandableListView;
        assertEquals(2, list.getChildCount());
        assertEquals("Lecture", text(list.getChildAt(0), R.id.text_im));
        assertEquals("6 Attended From 7 Taken", text(list.getChildAt(0), R.id.text_attend));
        // 6 of 7 is 85.7%, shown as 86% on white with grey text.
        assertPercent(list.getChildAt(0), "86%", Color.WHITE, Color.GRAY);
        assertEquals("Tutorial", text(list.getChildAt(1), R.id.text_im));
        assertPercent(list.getChildAt(1), "71%", Color.WHITE, Color.GRAY);

        // A second sign-in and a new course screen for another course; 4 of 7 is 57.1%, shown as
        // 57% in red with white text.
        list = attended(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD, null, "MTH201").expandableListView;
        assertEquals("4 Attended From 7 Taken", text(list.getChildAt(0), R.id.text_attend));
        assertPercent(list.getChildAt(0), "57%", Color.RED, Color.WHITE);
    }

    @Test
    public void branchCampusListsMeetingsWithTheirSessions() throws Exception {
        ExpandableListView list = attended(TestSupport.BRANCH_STUDENT, TestSupport.BRANCH_PASSWORD, null, "CSC201").expandableListView;
        assertEquals(2, list.getChildCount());
        assertEquals("Lecture", text(list.getChildAt(0), R.id.text_im));
        assertPercent(list.getChildAt(0), "100%", Color.WHITE, Color.GRAY);
        assertEquals("5 Attended From 6 Taken", text(list.getChildAt(1), R.id.text_attend));
        assertPercent(list.getChildAt(1), "83%", Color.WHITE, Color.GRAY);
        // Expanding group 0 and populating again places its first session row directly below it,
        // at child index 1.
        list.expandGroup(0);
        shadowOf(list).populateItems();
        assertEquals("Monday 2024-09-23 Room:E12 Week:1 1000", text(list.getChildAt(1), R.id.text_title));
    }

    @Test
    public void missingPercentageShowsTheErrorMessage() throws Exception {
        AttendanceFragment f = attended(TestSupport.BRANCH_STUDENT, TestSupport.BRANCH_PASSWORD, null, "CSC201");
        // Clearing first keeps the rows already loaded from mixing with the parsed one; the
        // hand-written meeting has a null "per", which must end in the generic error message.
        f.attendModels.clear(); // the branch campus's answer, with a meeting whose percentage is not set
        f.parseAttendance("{\"data\":[{\"day\":\"U------\",\"room\":\"E12\",\"from\":\"0830\",\"to\":\"1000\","
                + "\"im\":\"LC\",\"per\":null,\"times\":\"0\",\"taken\":\"0\",\"details\":[]}]}");
        assertEquals("Oops! something wrong.", f.messageView.getText().toString());
        assertEquals(View.VISIBLE, f.messageView.getVisibility());
    }

    @Test
    public void wrongTokenShowsTheAuthError() throws Exception {
        // The bad token is stored instead of running the main screen, so the request fails and no
        // attendance rows are added.
        AttendanceFragment f = attended(TestSupport.BRANCH_STUDENT, TestSupport.BRANCH_PASSWORD, "bad-token", "CSC201");
        assertEquals(0, f.attendModels.size());
        assertEquals(f.getString(R.string.error_auth_failure), f.messageView.getText().toString());
    }
}
