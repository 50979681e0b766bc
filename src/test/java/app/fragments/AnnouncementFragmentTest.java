/*
 * Robolectric tests for the CIC Programs list, which is fed by the "announcement" children in the
 * Firebase database. openPrograms prepares the backend, signs in, starts the main screen and opens
 * the Programs entry. The tests wait until the fragment holds three announcements and then check
 * one row and the details dialog that tapping it opens. Children pushed to the database afterwards
 * reach the list while the fragment stays open; one without a title is left out. A second test
 * detaches and reattaches the fragment and checks that a later child is still listed only once.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.InfoDialogFragment;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.AnnouncementModel;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementFragmentTest {

    @Test
    public void programsListTheAnnouncementChildrenAndOpenTheirDetails() throws Exception {
        MainActivity activity = openPrograms();
        AnnouncementFragment fragment = (AnnouncementFragment) activity.getSupportFragmentManager().findFragmentByTag("CicProgramsFragment");
        // Announcements arrive through the database listener, not at once, so the test waits until
        // all three are held.
        TestSupport.await("programs", () -> fragment.announcements.size() == 3);
        assertEquals("CIC Programs", activity.getTitle().toString());
        ListView list = fragment.listView;
        assertEquals(View.GONE, fragment.upcomingErrorView.getVisibility());
        View row = list.getChildAt(1);
        assertEquals("Computer Engineering Program", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        // These entries have no date, so the date view is hidden rather than left empty.
        assertEquals(View.GONE, row.findViewById(R.id.text_date).getVisibility());

        list.performItemClick(row, 1, 0);
        // Idling lets the dialog fragment opened by the tap be committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        InfoDialogFragment dialog = (InfoDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("editSessionAndYearFragmentDialog");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Computer Engineering Program", dialog.titleView.getText().toString());
        assertEquals("The Computer Engineering program holds an open day for new students next week.",
                dialog.descriptionView.getText().toString());
        assertEquals(View.GONE, dialog.dateView.getVisibility());

        // Children added later show up; one without a title is skipped.
        DatabaseReference announcements = FirebaseDatabase.getInstance().getReference("announcement");
        AnnouncementModel added = new AnnouncementModel();
        added.setTitle("Architecture Program");
        announcements.push().setValue(added);
        AnnouncementModel untitled = new AnnouncementModel();
        untitled.setDescription("no title");
        announcements.push().setValue(untitled);
        // Idling delivers the added-child events from the two pushes to the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Three loaded plus the titled one makes 4; the untitled child is skipped.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Architecture Program", fragment.announcements.get(3).getTitle());
    }

    @Test
    public void aRecreatedViewListsALaterChildOnce() throws Exception {
        MainActivity activity = openPrograms();
        AnnouncementFragment fragment = (AnnouncementFragment) activity.getSupportFragmentManager().findFragmentByTag("CicProgramsFragment");
        // the view goes and comes back, as when the screen is left and returned to
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // After reattaching, the fragment's new view needs the three announcements loaded again
        // before a child is added.
        TestSupport.await("programs", () -> fragment.announcements.size() == 3);

        AnnouncementModel added = new AnnouncementModel();
        added.setTitle("Architecture Program");
        FirebaseDatabase.getInstance().getReference("announcement").push().setValue(added);
        shadowOf(Looper.getMainLooper()).idle();
        // 4 rather than 5 shows that only one listener handled the pushed child after the view was
        // recreated.
        assertEquals(4, fragment.listView.getAdapter().getCount());
    }

    /** Signs in and opens the CIC Programs entry of the main screen's drawer. */
    private static MainActivity openPrograms() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.ShowFragment(activity.findViewById(R.id.cic_programs_btn));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
