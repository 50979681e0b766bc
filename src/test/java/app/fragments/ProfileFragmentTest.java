/*
 * Checks the Profile screen for a student, for an account without a photo and for a staff member.
 * openProfile signs in, builds MainActivity, waits until the fetched profile is stored and then
 * shows the fragment through ShowFragment. header reads the fixed views at the top. group renders
 * the first child row of one expandable group and joins the chosen texts. tapPhoto opens the image
 * dialog.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import app.profile.ui.ProfileImageDialog;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private MainActivity activity;
    private ProfileFragment fragment;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Signs in, lets MainActivity store the fetched profile, then opens Profile from the drawer. */
    private void openProfile(String user, String password) throws Exception {
        TestSupport.signIn(user, password);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile counts as stored once CicEmail is non-empty.
        TestSupport.await("profile", () -> !activity.getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("CicEmail", "").isEmpty());
        // ShowFragment is handed the drawer button view directly. The looper is idled so the
        // transaction commits before the lookup by tag.
        activity.ShowFragment(activity.findViewById(R.id.profile_btn));
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        assertEquals("Profile", activity.getTitle().toString());
    }

    private String header(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The texts of one group's child row, as the list's adapter builds it. */
    private String group(int position, int... ids) {
        ExpandableListAdapter adapter = fragment.expandableListView.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // Builds child 0 of the group with a null convertView, so every call renders a fresh row.
        View row = adapter.getChildView(position, 0, true, null, fragment.expandableListView);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Each text is followed by '|', so the result ends with one as well.
            texts.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void studentHeaderGroupsAndImageDialog() throws Exception {
        openProfile(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        assertEquals("Sara Hassan Mahmoud", header(R.id.name));
        // The email header keeps a leading space. For a student, the tel view holds the number
        // shown here.
        assertEquals(" sara_hassan@cic.example", header(R.id.email));
        assertEquals("2021003417", header(R.id.tel));
        assertEquals("Program: ENG BSC|Major: Computer Science|Conc.: SE|Cohort: 2021|",
                group(0, R.id.program, R.id.major, R.id.conc, R.id.cohort));
        assertEquals(" Tel: 01001234567|CIC Email: sara_hassan@cic.example|Email: sara.hassan@mail.example|",
                group(1, R.id.tel, R.id.cic_email, R.id.email));
        // Empty fields show their label with nothing after it.
        assertEquals(" Address: |Date of Birth: 2003-03-15|National Id: 30303150101234|Citizenship: |Gander: F|",
                group(2, R.id.address, R.id.birthday, R.id.national_id, R.id.citizenship, R.id.gander));

        assertTrue(tapPhoto().getDialog().isShowing());
    }

    private ProfileImageDialog tapPhoto() {
        // The photo tap opens a ProfileImageDialog under the tag profileImageFragment. The looper
        // is idled so the dialog is added before the lookup.
        fragment.getView().findViewById(R.id.userimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileImageDialog) activity.getSupportFragmentManager().findFragmentByTag("profileImageFragment");
    }

    @Test
    public void withoutAPhotoTheImageDialogShowsThePlaceholder() throws Exception {
        openProfile("nour_ali", "Nour#2022");
        ProfileImageDialog dialog = tapPhoto();
        assertTrue(dialog.getDialog().isShowing());
        // getCreatedFromResId identifies the resource the avatar drawable was loaded from.
        assertEquals(R.drawable.placeholder, shadowOf(dialog.avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void staffSeeSchoolTitleAndRoom() throws Exception {
        openProfile(TestSupport.STAFF, TestSupport.STAFF_PASSWORD);
        assertEquals("Dr. Mona Adel", header(R.id.name));
        // For staff, the header's tel view shows the school.
        assertEquals("ENG", header(R.id.tel));
        // Staff reuse the student group's view ids for school, title, a "--" in the concentration
        // slot, and room.
        assertEquals("School: ENG|Title: |--|Room: |", group(0, R.id.program, R.id.major, R.id.conc, R.id.cohort));
    }
}
