/*
 * Opens the major sheet from the drawer and checks the study-plan groups built from the backend's
 * answer, as well as the message for a rejected token. openSheet builds MainActivity, taps the
 * entry and waits for the loading view to stop. Rows are built straight through the fragment's
 * expandable-list adapter with null convert views.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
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
public class MajorSheetFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Signed in here because both tests use the same student.
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
    }

    /** Opens the main screen and taps "Major Sheet". */
    private MajorSheetFragment openSheet() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.major_btn).performClick();
        TestSupport.await("sheet", () -> fragment() != null && fragment().loadingView != null && !fragment().loadingView.isStart());
        return fragment();
    }

    private MajorSheetFragment fragment() {
        return (MajorSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("StudentMajorSheetFragment");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void planGroupsWithGradesOrNotTaken() {
        MajorSheetFragment f = openSheet();
        assertEquals("MajorSheet", activity.getTitle().toString());
        // A successful answer hides the message view.
        assertEquals(View.GONE, f.messageView.getVisibility());
        // Three groups come back. Group 0 is University Requirements, and group 2, Major Core,
        // holds four courses.
        assertEquals(3, f.adapter.getGroupCount());
        ExpandableListView list = f.getView().findViewById(R.id.expandable_list_view);
        assertEquals("University Requirements", text(f.adapter.getGroupView(0, false, null, list), R.id.text_title));
        assertEquals("Major Core", text(f.adapter.getGroupView(2, false, null, list), R.id.text_title));
        assertEquals(4, f.adapter.getChildrenCount(2));

        // Child 0 of group 0 is a taken course. Its code carries a prefix, its hours a suffix, and
        // its year and grade share one text separated by two spaces.
        View taken = f.adapter.getChildView(0, 0, false, null, list);
        assertEquals("Course Code: ENG101", text(taken, R.id.text_course_code));
        assertEquals("English Language I", text(taken, R.id.text_course_name));
        assertEquals("3 Hours", text(taken, R.id.text_course_hours));
        assertEquals("Academic Year: 2021  Grade: A", text(taken, R.id.text_grades));
        // A course not yet taken shows "Not Taken" in place of its year and grade.
        View open = f.adapter.getChildView(2, 1, false, null, list);
        assertEquals("Course Code: CSC201", text(open, R.id.text_course_code));
        assertEquals("Not Taken", text(open, R.id.text_grades));
    }

    @Test
    public void wrongTokenShowsTheServerMessage() {
        // Stored before openSheet builds the activity, so the sheet request carries this token.
        RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE).edit().putString("cictoken", "bad-token").commit();
        MajorSheetFragment f = openSheet();
        // A rejected token leaves the adapter with no groups and shows the server's message.
        assertEquals(0, f.adapter.getGroupCount());
        assertEquals("Your session has expired, please log in again", f.messageView.getText().toString());
    }
}
