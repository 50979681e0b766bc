/*
 * Robolectric tests for the main screen's Advising entry and the courses screen it starts.
 * openAdvising signs in, waits for the profile to be stored and taps Advising; coursesIntent polls
 * for the intent the fragment starts. row expands and lays out a list so every row exists, then
 * finds the one whose text contains a given string through the recursive shows. The first test
 * runs against a backend of its own: it checks the counters, adds one course's meetings, activates
 * the schedule and asks again to see the change recorded. The second test checks the unpaid,
 * expired-session and unreachable-server messages, none of which start the courses screen.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.advising.meetings.SetMeetingsFragment;
import app.advising.meetings.SetMeetingsFragmentTest;

import backend.CollegeBackend;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.AdvisingMajorsheet;
import com.belsadex.cairocic.model.CourseModel;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvisingFragmentTest {

    /**
     * Kept so tearDown can take the courses screen down; it stays null in tests that never open
     * that screen.
     */
    private ActivityController<AdvisingCoursesActivity> courses;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        if (courses != null)
            courses.pause().stop().destroy(); // leaves the EventBus
    }

    /** Signs in, lets MainActivity store the profile, opens the Advising drawer entry; returns the main screen. */
    public static MainActivity openAdvising(String user, String password) throws Exception {
        TestSupport.signIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Advising tap is made only after StudentJENZID has been stored by the profile
        // request.
        TestSupport.await("profile", () -> !main.preferences.getString("StudentJENZID", "").isEmpty());
        main.findViewById(R.id.advising_btn).performClick();
        return main;
    }

    /** The intent AdvisingFragment starts the courses screen with. */
    public static Intent coursesIntent(String user, String password) throws Exception {
        return coursesIntent(openAdvising(user, password));
    }

    /** Waits for the intent the main screen's AdvisingFragment starts the courses screen with. */
    private static Intent coursesIntent(MainActivity main) {
        // The one-element array lets the lambda keep its result; getNextStartedActivity hands each
        // intent out once, so the intent seen by the successful poll must be kept, not asked for
        // again.
        Intent[] next = new Intent[1];
        TestSupport.await("courses screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lays the list out tall enough for every row (groups expanded) and returns the row showing the text. */
    public static View row(ViewGroup list, String text) {
        // Groups are expanded first so their child rows count among the list's children too.
        if (list instanceof ExpandableListView)
            for (int i = 0; i < ((ExpandableListView) list).getExpandableListAdapter().getGroupCount(); i++)
                ((ExpandableListView) list).expandGroup(i);
        // A list only creates views for rows that fit, so an exact 1080 by 8000 layout is forced
        // to make every row a child before the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text))
                return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Searches depth first: a TextView (buttons included) matches if its text contains the string,
     * a ViewGroup if any descendant matches, and any other view never matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView)
            return ((TextView) v).getText().toString().contains(text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void advisingOpensTheCoursesWhereOneMoreIsChosenAndActivated() throws Exception {
        // A backend of its own keeps this activation from the other tests, which find sara's schedule open.
        CollegeBackend own = CollegeBackend.start(0);
        // The shared server address is saved so the finally block can restore it for the other
        // tests.
        String shared = System.getProperty("app.server");
        // From here the requests made in this test go to the new backend.
        System.setProperty("app.server", own.url());
        try {
            MainActivity main = openAdvising(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
            Intent next = coursesIntent(main);
            View advising = main.getSupportFragmentManager().findFragmentByTag("AdvisingFragment").getView();
            // Two chosen courses with six hours and five paid courses come from the fresh
            // backend's data for this student.
            assertEquals("(2) Crs - (6) Hrs", text(advising, R.id.text_selected_course));
            assertEquals("No. of Paid Courses: (5) Courses", text(advising, R.id.text_paid_course));
            // The selected count is also stored in preferences and must agree with the label
            // above.
            assertEquals(2, main.preferences.getInt("selected_course", -1));

            courses = Robolectric.buildActivity(AdvisingCoursesActivity.class, next).setup();
            AdvisingCoursesActivity screen = courses.get();
            ExpandableListView sheet = screen.findViewById(R.id.expandable_list_view);
            assertEquals("Req:(3) Passed:(2)", text(row(sheet, "Mathematics and Science"), R.id.text_count));
            assertEquals("Edit Meetings", text(row(sheet, "CSC201: Data Structures"), R.id.btn_setmtg));
            assertEquals("Edit Meetings", text(row(sheet, "MTH201: Linear Algebra"), R.id.btn_setmtg));
            assertEquals("Set Meetings", text(row(sheet, "CSC202: Databases"), R.id.btn_setmtg));
            // Activation stays hidden while fewer courses than allowed are chosen.
            assertEquals(View.GONE, screen.findViewById(R.id.btn_activate).getVisibility());

            // Choosing one lecture and one lab for CSC202 and saving is the step that adds the
            // third course.
            SetMeetingsFragment meetings = SetMeetingsFragmentTest.meetingsOf(screen, "CSC202: Databases");
            SetMeetingsFragmentTest.box(meetings, "Monday Lecture").performClick();
            SetMeetingsFragmentTest.box(meetings, "Thursday Lab").performClick();
            SetMeetingsFragmentTest.click(meetings, R.id.btn_save);
            TestSupport.await("save", () -> SetMeetingsFragmentTest.message(meetings).startsWith("Course has been added"));
            // Cancel closes the meetings dialog so the courses screen's title and rows can be
            // checked.
            SetMeetingsFragmentTest.click(meetings, R.id.btn_cancel);
            // Sara is allowed 3 courses / 9 hours: the third closes the rest and opens activation.
            assertEquals("3 Selected & Allowed 3 Crs", screen.getTitle().toString());
            // With the limit reached, a course not yet chosen can no longer have meetings set.
            assertEquals("Max Registered", text(row(sheet, "CSC301: Operating Systems"), R.id.btn_setmtg));
            Button activate = screen.findViewById(R.id.btn_activate);
            assertEquals("Activate Your Schedule", activate.getText().toString());
            assertTrue(activate.isEnabled());

            activate.performClick();
            // Idling lets the dialog fragment opened by the click be committed, so
            // findFragmentByTag can find it.
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ActivateScheduleFragment")).getDialog()
                    .findViewById(R.id.btn_activate).performClick();
            TestSupport.await("activation", () -> "Your Schedule has been activated".equals(ShadowToast.getTextOfLatestToast()));
            // The courses screen closes itself after a successful activation.
            assertTrue(screen.isFinishing());

            // Asked again, the backend has recorded the new course and the activation.
            main.findViewById(R.id.advising_btn).performClick();
            ArrayList<AdvisingMajorsheet> sheets = coursesIntent(main).getParcelableArrayListExtra("CourseModel");
            // The third sheet's third course is expected to be CSC202, the course added above.
            CourseModel csc202 = sheets.get(2).getArrayList().get(2);
            assertEquals("CSC202", csc202.getCrs_no());
            assertEquals(2, csc202.getRegistered()); // activated
        } finally {
            // Restoring the address and stopping the backend in finally keeps a failed assertion
            // from leaving other tests on the wrong server.
            System.setProperty("app.server", shared);
            own.stop();
        }
    }

    private static void awaitMessage(MainActivity main, String message) {
        // Polls the message view inside the main screen's container until it shows exactly the
        // expected text.
        TestSupport.await(message, () -> message.equals(text(main.findViewById(R.id.container), R.id.text_message)));
    }

    @Test
    public void notPaidRefusedAndUnreachableShowTheirMessage() throws Exception {
        MainActivity main = openAdvising("nour_ali", "Nour#2022");
        // This student has not paid, so Advising ends with the "Not Paid" message.
        awaitMessage(main, "Not Paid");
        assertEquals(1, main.preferences.getInt("selected_course", -1)); // counters are stored before the paid check
        // A stored expired token makes the next Advising request answer with the session message.
        main.preferences.edit().putString("cictoken", "expired").commit();
        main.findViewById(R.id.advising_btn).performClick();
        awaitMessage(main, "Your session has expired, please log in again");
        String server = System.getProperty("app.server");
        // Pointing requests at port 1 on the local host, where the test expects nothing to answer,
        // must end in the timeout message.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            main.findViewById(R.id.advising_btn).performClick();
            awaitMessage(main, main.getString(R.string.error_timeout));
        } finally {
            System.setProperty("app.server", server);
        }
        // None of the three failures may have started the courses screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
