/*
 * Tests the course content activity, opened with the course code and name extras. open builds it
 * for one course after a test has signed in. announces takes the first tab's AnnouncementFragment
 * and waits until its loader exists and has stopped, because announcements arrive asynchronously.
 * The tests check the title, the three tabs and the hidden action button. They also check the
 * rendered announcements, leaving by back or the home item, and the message shown when the token
 * is rejected.
 */
package com.belsadex.cairocic.StudentControlPanal.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.course.AnnouncementFragment;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoureContentActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Opens the screen as CoursesFragment does, for one course. */
    private CoureContentActivity open(String code, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoureContentActivity.class)
                .putExtra("CrsCode", code).putExtra("CrsName", name);
        return Robolectric.buildActivity(CoureContentActivity.class, intent).setup().get();
    }

    private static AnnouncementFragment announces(CoureContentActivity activity) {
        // Index 0 of fragments is the announcements tab; the cast fails if that order changes.
        AnnouncementFragment f = (AnnouncementFragment) activity.fragments.get(0);
        // The null check covers the moment before the fragment has created its loader.
        TestSupport.await("announcements", () -> f.loader != null && !f.loader.isStart());
        return f;
    }

    @Test
    public void tabsAndAnnouncementsOfTheCourse() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        CoureContentActivity activity = open("CSC201", "Data Structures");
        assertEquals("Data Structures", activity.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Announces", tabs.getTabAt(0).getText().toString());
        assertEquals("Attended", tabs.getTabAt(1).getText().toString());
        assertEquals("Attaches", tabs.getTabAt(2).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());

        ListView list = announces(activity).listView;
        // ListView children only exist after layout; populateItems makes the shadow create them so
        // that getChildAt works.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        // Position 0 is expected to hold the newest announcement, so the list runs newest first.
        View newest = list.getChildAt(0);
        assertEquals("Assignment 2 is due on 10 November.", ((TextView) newest.findViewById(R.id.text_announce)).getText().toString());
        assertEquals("Dr.Adel", ((TextView) newest.findViewById(R.id.text_doctor)).getText().toString());
        // The relative time text depends on the current clock, so only its "ago" ending is
        // checked.
        assertTrue(((TextView) newest.findViewById(R.id.text_time)).getText().toString().endsWith("ago"));
    }

    @Test
    public void backAndUpLeaveTheScreen() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        CoureContentActivity activity = open("MTH201", "Linear Algebra");
        // Back finishes this instance, so a second instance is opened to check the home item on
        // its own.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = open("MTH201", "Linear Algebra");
        // clickMenuItem returns true only if the activity handled the home item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongTokenShowsTheError() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        // Mode 0 is MODE_PRIVATE; the bad token replaces the one stored at sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("CIC", 0).edit().putString("cictoken", "bad-token").commit();
        AnnouncementFragment f = announces(open("CSC201", "Data Structures"));
        // A rejected request shows the generic error message and leaves the announcement list
        // empty.
        assertEquals(View.VISIBLE, f.messageView.getVisibility());
        assertEquals("Oops! something wrong.", f.messageView.getText().toString());
        assertEquals(0, f.announcements.size());
    }
}
