/*
 * Drives the CMS course list against the test backend that TestSupport starts. Each test signs in,
 * builds MainActivity, taps the CMS drawer button and waits for the fragment's loading view to
 * stop before it inspects the list. openCourses is the shared entry point. A non-null token is
 * written into the "CIC" preferences before the activity exists, and with no token given it first
 * waits for the profile fetch to store the student id. The tests cover the normal list and its
 * taps, a suspended course, and a token the server rejects.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.cms.CoureContentActivity;
import com.belsadex.cairocic.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoursesFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before every test, so each test talks to the test backend.
        TestSupport.backend();
    }

    /** Signs in, opens the main screen, waits for the profile the app fetches, then taps the CMS drawer entry. */
    private ListView openCourses(String user, String password, String token) throws Exception {
        TestSupport.signIn(user, password);
        // Stored before the activity is built, so the requests made while it starts carry this
        // token.
        if (token != null)
            prefs().edit().putString("cictoken", token).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the run with the signed-in token waits for the profile. The rejected-token test
        // passes a token and skips this wait.
        if (token == null)
            TestSupport.await("profile", () -> !prefs().getString("StudentJENZID", "").isEmpty());
        activity.findViewById(R.id.cms_btn).performClick();
        // The course answer counts as handled once the fragment is attached, its loading view
        // exists and that view has stopped.
        TestSupport.await("courses", () -> fragment() != null && fragment().loading != null && !fragment().loading.isStart());
        // The course list layout reuses the grades_list id.
        return activity.findViewById(R.id.grades_list);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE);
    }

    private CoursesFragment fragment() {
        return (CoursesFragment) activity.getSupportFragmentManager().findFragmentByTag("CmsCoursesFragment");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesListAndTapOpensContentOrAsksForEvaluation() throws Exception {
        ListView list = openCourses(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD, null);
        assertEquals("CMS", activity.getTitle().toString());
        // A ListView has no child rows until it is laid out. populateItems makes the shadow build
        // them so getChildAt can read them.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("CSC201", text(list.getChildAt(0), R.id.text_course_code));
        assertEquals("Data Structures", text(list.getChildAt(0), R.id.text_course_name));
        // The grade badge stays hidden for a normal course. The suspended test expects it visible.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.text_grades).getVisibility());
        assertEquals("MTH201", text(list.getChildAt(1), R.id.text_course_code));

        shadowOf(list).performItemClick(0);
        // getNextStartedActivity removes the intent it returns, so the assertNull below sees only
        // what the second tap started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoureContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CSC201", next.getStringExtra("CrsCode"));
        assertEquals("Data Structures", next.getStringExtra("CrsName"));

        shadowOf(list).performItemClick(1);
        // Tapping the second course shows this toast and starts no activity.
        assertEquals("You should go to portal to evaluate course", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void suspendedCourseShowsBadgeAndRefusesToOpen() throws Exception {
        ListView list = openCourses("nour_ali", "Nour#2022", null);
        shadowOf(list).populateItems();
        TextView badge = list.getChildAt(0).findViewById(R.id.text_grades);
        assertEquals("CSC201", text(list.getChildAt(0), R.id.text_course_code));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Suspended", badge.getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals("You have been Suspended", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongTokenShowsTheServerMessage() throws Exception {
        ListView list = openCourses(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD, "bad-token");
        // A rejected token leaves the adapter empty.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Your session has expired, please log in again", fragment().messageText.getText().toString());
    }
}
