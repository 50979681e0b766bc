/*
 * Drives the main activity against the local test backend to check its navigation, header contents
 * and version check. Each test first signs a user in, or writes a session by hand, and builds the
 * activity. It then polls with TestSupport.await until the asynchronous profile or fragment work
 * has finished before asserting. Navigation is checked through the fragment tag, the activity and
 * toolbar titles and the "fragmentkey" preference, which holds the id of the last chosen entry.
 * The version tests write the "version" node in Firebase. They check that a value other than the
 * app's own opens the update screen, but only while the activity is alive.
 */
package com.belsadex.cairocic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsadex.cairocic.utilities.UpdateActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * Reads a TextView's text by id; a missing view fails with NullPointerException and a view of
     * another type fails with ClassCastException.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until a fragment with the tag is attached, then requires both the activity title and
     * the toolbar title to equal the screen name, so updating only one of them fails.
     */
    private void shows(MainActivity activity, String title, String tag) {
        TestSupport.await(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertEquals(title, activity.getTitle().toString());
        assertEquals(title, activity.toolbar.getTitle().toString());
    }

    @Test
    public void headerDrawerAndMenuSwitchTheScreen() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(activity, "Home", "HomeFragment");
        // The header is filled in after the profile response arrives, so it is polled rather than
        // read right after setup.
        TestSupport.await("profile", () -> text(activity, R.id.user_id).equals("2021003417"));
        assertEquals("sara_hassan@cic.example", prefs.getString("CicEmail", ""));
        assertEquals(TestSupport.STUDENT, text(activity, R.id.user_name));
        assertEquals("Version: 1.0", text(activity, R.id.tv_version));
        // Student accounts see the results entry; the staff test expects it hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.results_btn).getVisibility());

        activity.findViewById(R.id.term_btn).performClick();
        shows(activity, "Term Schedule", "ScheduleFragment");
        // The clicked drawer button's id is saved as a long; the int R.id value widens for the
        // comparison.
        assertEquals(R.id.term_btn, prefs.getLong("fragmentkey", 0));
        View programs = activity.findViewById(R.id.cic_programs_btn);
        // The literal must equal the view's id, which findViewById ties to R.id.cic_programs_btn,
        // so this check and the one after the click depend on that generated value.
        assertEquals(2131296643, programs.getId());
        programs.performClick();
        shows(activity, "CIC Programs", "CicProgramsFragment");
        assertEquals(2131296643L, prefs.getLong("fragmentkey", 0));

        shadowOf(activity).clickMenuItem(R.id.action_chatting);
        shows(activity, "Chatting Room", "ChattingFragment");
        shadowOf(activity).clickMenuItem(R.id.action_compliance);
        shows(activity, "Send a Complaint", "ComplaintFragment");
        // The complaint menu item stores the drawer's compliance button id rather than the menu
        // item's own id.
        assertEquals(R.id.compliance_btn, prefs.getLong("fragmentkey", 0));
    }

    @Test
    public void staffHeaderShowsTheSchoolAndHidesStudentEntries() throws Exception {
        TestSupport.signIn(TestSupport.STAFF, TestSupport.STAFF_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For the staff account the id field is expected to show the school code "ENG" instead of
        // a student number.
        TestSupport.await("profile", () -> text(activity, R.id.user_id).equals("ENG"));
        // Staff status is stored as the int 1.
        assertEquals(1, prefs.getInt("IsStaff", 0));
        for (int id : new int[] {R.id.results_btn, R.id.advising_btn, R.id.major_btn}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cms_btn).getVisibility());
    }

    @Test
    public void rejectedTokenShowsTheProfileMessage() {
        // Writes a session by hand with a token the backend rejects, skipping sign-in; commit
        // makes the values visible before the activity reads them.
        prefs.edit().putString("Username", TestSupport.STUDENT).putString("campus", "MAIN").putString("cictoken", "bad").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await("profile error", () -> ShadowToast.showedToast("Your session has expired, please log in again"));
        // A rejected profile request leaves the email unset.
        assertEquals("", prefs.getString("CicEmail", ""));
    }

    @Test
    public void otherVersionInFirebaseOpensTheUpdateScreen() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        // Written before the activity starts, so the activity sees a version that differs from its
        // own "1.0" and finishes into the update screen.
        FirebaseDatabase.getInstance().getReference("version").setValue("2.0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await("version check", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        // The intent the main activity started is replayed to build the update activity, so any
        // extras it carries reach it.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        TextView message = update.findViewById(R.id.update_message);
        assertNotNull(message);
        assertEquals(update.getString(R.string.update_required), message.getText().toString());
    }

    @Test
    public void destroyedMainScreenNoLongerFollowsTheVersion() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling first lets the initial version read arrive while the activity is alive; the
        // change written after destroy must then cause no navigation.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("version").setValue("2.0");
        shadowOf(Looper.getMainLooper()).idle();
        // The activity neither finishes nor starts anything, so the change after destroy was
        // ignored.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
