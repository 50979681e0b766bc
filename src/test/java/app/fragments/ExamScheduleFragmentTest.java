/*
 * Opens the exam schedule from the drawer and checks the cards built from the backend's answer, as
 * well as the message shown when the server refuses the token. Sign-in happens once in setUp.
 * openExams builds MainActivity, optionally waits for the fetched profile, taps the exam entry and
 * waits for the fragment's loading view to stop.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamScheduleFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Every test uses the same student, so sign-in is done here rather than in each test.
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
    }

    /** Opens the main screen, (with a good token) waits for the profile it fetches, and taps "Exam Schedule". */
    private ExamScheduleFragment openExams(boolean profile) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bad-token test passes false, because no profile is awaited there.
        if (profile)
            TestSupport.await("profile", () -> !RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE)
                    .getString("StudentJENZID", "").isEmpty());
        activity.findViewById(R.id.exam_btn).performClick();
        // The fragment is only looked up by tag, so the wait also covers the fragment transaction
        // being committed.
        TestSupport.await("exams", () -> fragment() != null && fragment().loading != null && !fragment().loading.isStart());
        return fragment();
    }

    private ExamScheduleFragment fragment() {
        return (ExamScheduleFragment) activity.getSupportFragmentManager().findFragmentByTag("ExamScheduleFragment");
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void examCardsOfTheStudentsCourses() {
        ExamScheduleFragment f = openExams(true);
        assertEquals("Exam Schedule", activity.getTitle().toString());
        // A successful answer hides the message view.
        assertEquals(View.GONE, f.messageText.getVisibility());
        // The test waits a second time for both cards rather than reading examList the moment
        // loading stops.
        TestSupport.await("cards", () -> f.examList.getChildCount() == 2);
        View card = f.examList.getChildAt(0);
        assertEquals("CSC201", text(card, R.id.coursetextView));
        assertEquals("Data Structures", text(card, R.id.tv_school));
        // The view ids do not match what they show here: textView2 joins two values with a
        // newline, tv_date holds the room and tv_time the start time. Go by these assertions when
        // changing the card layout.
        assertEquals("B\n2024-12-22", text(card, R.id.textView2));
        assertEquals("Sunday", text(card, R.id.tv_day));
        assertEquals("B101", text(card, R.id.tv_date));
        assertEquals("0900", text(card, R.id.tv_time));
        assertEquals("MTH201", text(f.examList.getChildAt(1), R.id.coursetextView));
    }

    @Test
    public void flagZeroShowsTheServerMessage() {
        // The bad token is written before the activity is built, so the exam request uses it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE).edit().putString("cictoken", "bad-token").commit();
        ExamScheduleFragment f = openExams(false);
        // No schedules are kept when the answer carries the failure flag.
        assertEquals(0, f.schedules.size());
        assertEquals(View.VISIBLE, f.messageText.getVisibility());
        assertEquals("Your session has expired, please log in again", f.messageText.getText().toString());
    }
}
