/*
 * Robolectric tests, run against the shared test backend, of the meetings dialog that a course
 * row's button opens in AdvisingCoursesActivity. openCourses builds the activity for the test
 * student. meetingsOf taps a row's button, lets the main looper run the dialog's transaction and
 * waits until its list fills; it and the other public static helpers give other tests the same
 * access. post and registerCsc201 change the backend directly, both to act as another client and,
 * in finally blocks, to put back registrations a test changed.
 */
package app.advising.meetings;

import static app.fragments.AdvisingFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.fragments.AdvisingFragmentTest;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.ScheduleModel;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetMeetingsFragmentTest {

    private ActivityController<AdvisingCoursesActivity> controller;
    private AdvisingCoursesActivity courses;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /** Sara's courses screen as AdvisingFragment opens it, with more meetings in her schedule. */
    private void openCourses(ScheduleModel... alsoScheduled) throws Exception {
        Intent intent = AdvisingFragmentTest.coursesIntent(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        // The extra's list is taken out, extended and put back, so the activity starts with the
        // added meetings already in its schedule.
        ArrayList<ScheduleModel> schedule = intent.getParcelableArrayListExtra("ScheduleModel");
        Collections.addAll(schedule, alsoScheduled);
        intent.putParcelableArrayListExtra("ScheduleModel", schedule);
        controller = Robolectric.buildActivity(AdvisingCoursesActivity.class, intent).setup();
        courses = controller.get();
    }

    private View sheetRow(String course) {
        return row((ExpandableListView) courses.findViewById(R.id.expandable_list_view), course);
    }

    private SetMeetingsFragment meetingsOf(String course) {
        return meetingsOf(courses, course);
    }

    /** Taps the course's meetings button and waits until its meetings are listed. */
    public static SetMeetingsFragment meetingsOf(AdvisingCoursesActivity courses, String course) {
        // performClick only queues the dialog's fragment transaction; idling the main looper runs
        // it, so the tag lookup can find the fragment.
        row((ExpandableListView) courses.findViewById(R.id.expandable_list_view), course).findViewById(R.id.btn_setmtg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SetMeetingsFragment f = (SetMeetingsFragment) courses.getSupportFragmentManager().findFragmentByTag("SetMeetingsFragment");
        // Meetings load asynchronously, so the helper waits until the list has at least one row.
        TestSupport.await("meetings", () -> ((ListView) f.getDialog().findViewById(R.id.list_view)).getCount() > 0);
        return f;
    }

    public static CheckBox box(SetMeetingsFragment f, String meeting) {
        // row() finds the list row showing the meeting's text, and the checkbox is looked up
        // inside that row.
        return row((ListView) f.getDialog().findViewById(R.id.list_view), meeting).findViewById(R.id.check_meeting);
    }

    public static void click(SetMeetingsFragment f, int button) {
        f.getDialog().findViewById(button).performClick();
    }

    public static String message(SetMeetingsFragment f) {
        return ((TextView) f.getDialog().findViewById(R.id.text_message)).getText().toString();
    }

    /** Acts at the backend as another client would (or to restore what a test changed). */
    private static void post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.backend().url() + "/cicapp/index.php/mobileAdvising/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response makes the request complete, and HttpURLConnection throws here on an
        // error status, so a refused call fails the test.
        c.getInputStream().close();
    }

    /** Gives the student the CSC201 lecture and tutorial meetings. */
    private static void registerCsc201(String token, String id, String lecture, String tutorial) throws Exception {
        String meeting = "{\"id\":\"" + id + "\",\"crsno\":\"CSC201\",\"mtgno\":\"%s\"}";
        // For example, id 900341 with M201 and M202 gives a two-object array with crsno CSC201 and
        // mtgno M201, then M202, URL-encoded into requestdata.
        String data = "[" + String.format(meeting, lecture) + "," + String.format(meeting, tutorial) + "]";
        post("setMeeting", "token=" + token + "&requestdata=" + URLEncoder.encode(data, "UTF-8"));
    }

    @Test
    public void fullMeetingsClashesAndMissingTypesAreRefused() throws Exception {
        ScheduleModel seminar = new ScheduleModel(); // another course already in the schedule, Monday 08:00-09:00
        seminar.setCrs_no("HUM201");
        seminar.setMtg_no("X1");
        seminar.setDays("-M-----");
        seminar.setBeg_tm("0800");
        seminar.setEnd_tm("0900");
        openCourses(seminar);
        SetMeetingsFragment f = meetingsOf("CSC201: Data Structures");
        // The student's existing CSC201 lecture comes up already checked.
        assertTrue(box(f, "Sunday Lecture").isChecked());
        CheckBox full = box(f, "Wednesday Tutorial"); // nour_ali holds its only seat
        assertEquals("Max", full.getText().toString());
        assertFalse(full.isEnabled());
        // The dialog is closed before another course's dialog opens under the same tag.
        click(f, R.id.btn_cancel);

        f = meetingsOf("CSC202: Databases");
        box(f, "Monday Lecture").performClick(); // 08:30 starts inside the seminar
        assertEquals("Clashed", ShadowToast.getTextOfLatestToast());
        assertFalse(box(f, "Monday Lecture").isChecked());
        box(f, "Thursday Lab").performClick();
        assertTrue(box(f, "Thursday Lab").isChecked());
        click(f, R.id.btn_save);
        // A lab on its own is refused because a lecture is required.
        assertEquals("You Should Select Lecture Meeting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingsDialogKeepsItsCourseWhenRecreated() throws Exception {
        openCourses();
        meetingsOf("CSC202: Databases");
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // dialog under its tag; the title shows that it kept its course.
        controller.recreate(); // the device is rotated
        shadowOf(Looper.getMainLooper()).idle();
        SetMeetingsFragment f = (SetMeetingsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("SetMeetingsFragment");
        assertEquals("Databases", ((TextView) f.getDialog().findViewById(R.id.text_title)).getText().toString());
        // The restored dialog loads its meetings again before the Thursday Lab row can be found.
        TestSupport.await("meetings", () -> ((ListView) f.getDialog().findViewById(R.id.list_view)).getCount() > 0);
        row((ListView) f.getDialog().findViewById(R.id.list_view), "Thursday Lab");
    }

    @Test
    public void savingAndDeletingUpdateBothTabs() throws Exception {
        openCourses();
        // The finally block deletes the saved CSC202 meetings from the backend however the test
        // ends, so other tests see the original schedule.
        try {
            SetMeetingsFragment f = meetingsOf("CSC202: Databases");
            box(f, "Monday Lecture").performClick();
            box(f, "Thursday Lab").performClick();
            click(f, R.id.btn_save);
            SetMeetingsFragment saving = f;
            // Saving is asynchronous; the dialog's message text shows when the backend has
            // accepted it.
            TestSupport.await("save", () -> message(saving).startsWith("Course has been added"));
            assertEquals("Edit Meetings", ((TextView) sheetRow("CSC202: Databases").findViewById(R.id.btn_setmtg)).getText().toString());
            click(f, R.id.btn_cancel);
            ((ViewPager) courses.findViewById(R.id.viewPager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            ExpandableListView days = courses.fragments.get(1).getView().findViewById(R.id.expandable_list_view);
            row(days, "Monday"); // row() fails when no row shows the text
            row(days, "CSC202 Databases");

            ((ViewPager) courses.findViewById(R.id.viewPager)).setCurrentItem(0);
            f = meetingsOf("CSC202: Databases");
            click(f, R.id.btn_delete);
            SetMeetingsFragment deleting = f;
            // A successful delete closes the dialog, so isAdded turning false marks its end.
            TestSupport.await("delete", () -> !deleting.isAdded());
            // The title and the selected_course preference go back to two courses, the count
            // before CSC202 was added.
            assertEquals("2 Selected with 6 Hours", courses.getTitle().toString());
            assertEquals("Set Meetings", ((TextView) sheetRow("CSC202: Databases").findViewById(R.id.btn_setmtg)).getText().toString());
            assertEquals(2, courses.preferences.getInt("selected_course", -1));
        } finally {
            // This id is the one paired with the test student's token elsewhere in this class.
            post("deleteMeeting", "crs_no=CSC202&id=900341&token=" + courses.preferences.getString("cictoken", ""));
        }
    }

    @Test
    public void backendRefusesAMeetingThatFilledMeanwhile() throws Exception {
        // signIn returns the second student's token, which is used to change that student's
        // registrations directly.
        String nour = TestSupport.signIn("nour_ali", "Nour#2022");
        post("deleteMeeting", "crs_no=CSC201&id=900522&token=" + nour); // frees the only seat of M203
        // Stays null until the student's token is read, so the finally block restores that student
        // only if the activity opened.
        String sara = null;
        try {
            openCourses();
            sara = courses.preferences.getString("cictoken", "");
            SetMeetingsFragment f = meetingsOf("CSC201: Data Structures");
            assertTrue(box(f, "Wednesday Tutorial").isEnabled());
            // The seat is taken again after the dialog loaded, so only the backend can catch the
            // clash on save.
            registerCsc201(nour, "900522", "M201", "M203"); // nour takes it back
            box(f, "Wednesday Tutorial").performClick();
            assertFalse(box(f, "Tuesday Tutorial").isChecked()); // one meeting per type
            click(f, R.id.btn_save);
            SetMeetingsFragment saving = f;
            TestSupport.await("refusal", () -> message(saving).equals("Meeting M203 of CSC201 is full"));
            // After a refusal the save and delete buttons stay visible so the user can choose
            // again, and the title still counts two courses.
            assertEquals(View.VISIBLE, f.getDialog().findViewById(R.id.btn_save).getVisibility());
            assertEquals(View.VISIBLE, f.getDialog().findViewById(R.id.btn_delete).getVisibility());
            assertEquals("2 Selected with 6 Hours", courses.getTitle().toString());
        } finally {
            // Both students' original CSC201 registrations are written back: M201 and M202 for the
            // test student, M201 and M203 for the second.
            if (sara != null)
                registerCsc201(sara, "900341", "M201", "M202");
            registerCsc201(nour, "900522", "M201", "M203");
        }
    }
}
