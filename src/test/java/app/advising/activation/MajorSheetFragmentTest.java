/*
 * Robolectric tests of how the major sheet tab of AdvisingCoursesActivity closes courses once a
 * group's need is met. Each test starts the shared test backend and opens the activity with the
 * student intent from AdvisingFragmentTest.coursesIntent. Course states are read from the
 * activity's static majorsheets list, where these tests expect -1 for closed, 1 for registered and
 * 0 for open.
 */
package app.advising.activation;

import static app.fragments.AdvisingFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.fragments.AdvisingFragmentTest;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.CourseModel;
import com.belsadex.cairocic.model.EventBusMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MajorSheetFragmentTest {

    private ActivityController<AdvisingCoursesActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before building the activity; otherwise the
        // activity is torn down so the next test starts fresh.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private static int state(int group, int course) {
        // majorsheets is static, so this reads whatever the most recently built activity loaded.
        return AdvisingCoursesActivity.majorsheets.get(group).getArrayList().get(course).getRegistered();
    }

    @Test
    public void groupsWhoseNeedIsMetCloseTheirOpenCourses() throws Exception {
        // Sara may take one more 3-hour course.
        Intent intent = AdvisingFragmentTest.coursesIntent(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        controller = Robolectric.buildActivity(AdvisingCoursesActivity.class, intent).setup();
        ExpandableListView sheet = controller.get().findViewById(R.id.expandable_list_view);
        TextView csc202 = row(sheet, "CSC202: Databases").findViewById(R.id.btn_setmtg); // drawing the groups trims them
        assertEquals("Set Meetings", csc202.getText().toString());
        assertTrue(csc202.isEnabled());
        // University Requirements: 2 required, 2 passed; Mathematics and Science: 3 required, 2 passed, MTH201 registered.
        assertEquals(-1, state(0, 0));
        assertEquals(-1, state(0, 1));
        // Two passed plus one registered reaches the three required, so the course at index 1
        // closes to -1 while the registered one at index 2 keeps 1.
        assertEquals(-1, state(1, 1));
        assertEquals(1, state(1, 2));
        // Major Core: 4 required, 1 passed, only CSC201 registered: CSC202 and CSC301 stay open.
        assertEquals(0, state(2, 2));
        // One passed plus one registered makes 2 of 4, below the need, so both remaining rows stay
        // 0.
        assertEquals(0, state(2, 3));
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_activate).getVisibility());
    }

    @Test
    public void refreshKeepsAFullGroupClosedWhileItsHeaderIsOffScreen() throws Exception {
        Intent intent = AdvisingFragmentTest.coursesIntent(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        controller = Robolectric.buildActivity(AdvisingCoursesActivity.class, intent).setup();
        MajorSheetFragment sheet = (MajorSheetFragment) controller.get().fragments.get(0);
        // Drawing the rows once closes the full groups before the refresh is posted.
        row(sheet.expandableListView, "CSC202: Databases");
        assertEquals(-1, state(0, 0));
        EventBus.getDefault().post(new EventBusMessage(1, "Update Title")); // as a saved or deleted meeting does
        // University Requirements (2 required, 2 passed) has scrolled up: only its course rows are drawn again.
        TextView first = sheet.adapter.getChildView(0, 0, false, null, sheet.expandableListView).findViewById(R.id.btn_setmtg);
        assertEquals("Max Registered", first.getText().toString());
        assertFalse(first.isEnabled());
    }
}
