/*
 * Checks the term schedule, which reads meeting rows from the ScheduleContract content provider
 * rather than from the network. Tests insert rows through the ContentResolver, and the fragment
 * groups them by day and formats times and meeting types. The activity is built once in setUp.
 * openSchedule taps the drawer entry and waits until the message view is visible, since that view
 * carries the loading text as well as the empty-table messages. The tests also cover a cursor
 * handed in twice in a row and the messages chosen from stored flags.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import data.ScheduleContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        // Built once per test, so repeated openSchedule calls in one test reuse this activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE);
    }

    /** Taps the "Term Schedule" drawer entry and waits for the message or the list to settle. */
    private ScheduleFragment openSchedule() {
        activity.findViewById(R.id.term_btn).performClick();
        // Waits on the message view rather than a loading flag, since the message is visible both
        // while rows are awaited and when none exist.
        TestSupport.await("schedule", () -> fragment() != null && fragment().messageView != null
                && fragment().messageView.getVisibility() == View.VISIBLE);
        return fragment();
    }

    private ScheduleFragment fragment() {
        return (ScheduleFragment) activity.getSupportFragmentManager().findFragmentByTag("ScheduleFragment");
    }

    /**
     * Builds one meeting row. Title, room and instructor are derived from the codes so assertions
     * can recognise them. The non-null check confirms the provider returned a URI for the insert.
     */
    private static void insert(String mtg, String crs, String im, String days, String from, String to) {
        ContentValues v = new ContentValues();
        v.put("mtg_no", mtg);
        v.put("crs_no", crs);
        v.put("title1", "Title " + crs);
        v.put("im", im);
        v.put("days", days);
        v.put("beg_tm", from);
        v.put("end_tm", to);
        v.put("room", "R-" + mtg);
        v.put("inst_name", "Teacher " + mtg);
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().insert(ScheduleContract.ScheduleColumns.contentUri, v));
    }

    private String child(ScheduleFragment f, int group, int child, int id) {
        return ((TextView) f.adapter.getChildView(group, child, false, null, f.listView).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsInsertedThroughTheProviderShowGroupedByDay() {
        // The stored term feeds the header's session and year texts.
        prefs().edit().putString("currentSession", "FA").putString("currentYear", "2024").commit();
        ScheduleFragment f = openSchedule();
        assertEquals("Term Schedule", activity.getTitle().toString());
        // Before any row is inserted, the loading text is shown.
        assertEquals("Your Schedule is loading Please wait...", f.messageView.getText().toString());

        // In these rows "U------" lands on Sunday, "S------" on Saturday and "----R--" on
        // Thursday. "930" shows that a three-digit time is accepted.
        insert("M201", "CSC201", "LC", "U------", "0830", "1000");
        insert("M206", "MTH201", "TU", "S------", "930", "1345");
        insert("M205", "CSC202", "LB", "U------", "1200", "1330");
        insert("M300", "CSC301", "IN", "----R--", "0000", "0000");
        insert("M400", "CSC401", "LC", "SU-----", "0800", "0900");
        // The grouped rows arrive asynchronously after the inserts, hence the wait for three day
        // groups.
        TestSupport.await("rows", () -> f.adapter.getGroupCount() == 3);
        assertEquals(View.GONE, f.messageView.getVisibility());
        assertEquals("Session: Fall", ((TextView) f.headerView.findViewById(R.id.text_sess)).getText().toString());
        assertEquals("Year: 2024", ((TextView) f.headerView.findViewById(R.id.text_yr)).getText().toString());
        // Groups come in the order Saturday, Sunday, Thursday.
        String[] days = {"Saturday", "Sunday", "Thursday"};
        for (int i = 0; i < days.length; i++)
            assertEquals(days[i], ((TextView) f.adapter.getGroupView(i, false, null, f.listView).findViewById(R.id.text_title)).getText().toString());
        // Sunday holds the 08:30 lecture first and then the 12:00 lab.
        assertEquals(2, f.adapter.getChildrenCount(1));

        // TU shows as Tutorial, LB as Lab and IN as Independent. The instructor name gets a "Dr."
        // prefix.
        assertEquals("Tutorial", child(f, 0, 0, R.id.text_lecture));
        // 930 reads as 09:30 AM and 1345 as 01:45 PM, with a leading space before "From".
        assertEquals(" From 09:30 AM To 01:45 PM", child(f, 0, 0, R.id.text_from_to));
        assertEquals("MTH201 Title MTH201", child(f, 0, 0, R.id.text_course_name));
        assertEquals("Room: R-M206", child(f, 0, 0, R.id.text_room));
        assertEquals("Dr. Teacher M206", child(f, 0, 0, R.id.text_inst));
        assertEquals(" From 08:30 AM To 10:00 AM", child(f, 1, 0, R.id.text_from_to));
        assertEquals("Lab", child(f, 1, 1, R.id.text_lecture));
        assertEquals(" From 12:00 PM To 01:30 PM", child(f, 1, 1, R.id.text_from_to));
        View independent = f.adapter.getChildView(2, 0, false, null, f.listView);
        assertEquals("Independent", ((TextView) independent.findViewById(R.id.text_lecture)).getText().toString());
        // An independent meeting hides its time line.
        assertEquals(View.GONE, independent.findViewById(R.id.text_from_to).getVisibility());
    }

    @Test
    public void aNewCursorWhileTheLastIsStillParsedShowsEachDayOnce() {
        prefs().edit().putString("currentSession", "FA").putString("currentYear", "2024").commit();
        ScheduleFragment f = openSchedule();
        insert("M201", "CSC201", "LC", "U------", "0830", "1000");
        insert("M206", "MTH201", "TU", "S------", "930", "1345");
        TestSupport.await("rows", () -> f.adapter.getGroupCount() == 2);

        Cursor cursor = activity.getContentResolver().query(ScheduleContract.ScheduleColumns.contentUri,
                new String[]{"crs_no", "title1", "beg_tm", "end_tm", "days", "mtg_no", "im", "room", "inst_name"}, null, null, null);
        // the loader hands over the next cursor before the task of the previous one has finished
        f.populateSchedule(cursor);
        // The same cursor again, handed in before the first parse has finished.
        f.populateSchedule(cursor);
        boolean[] parsed = {false};
        // AsyncTask.execute(Runnable) uses the default serial executor, so this flag is set only
        // after the tasks queued ahead of it. The test takes that as both parses being done.
        AsyncTask.execute(() -> parsed[0] = true);
        TestSupport.await("both tasks", () -> parsed[0]);
        // Runs the results the parse tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Two back-to-back parses must still give each day once, with one meeting each, not
        // doubled.
        assertEquals(2, f.adapter.getGroupCount());
        assertEquals(1, f.adapter.getChildrenCount(0));
        assertEquals(1, f.adapter.getChildrenCount(1));
    }

    @Test
    public void emptyTableShowsTheFlagMessageAndGraduatesTheirTerm() {
        // With flag 0, the stored scheduleMessage is shown as it is.
        prefs().edit().putInt("scheduleFlag", 0).putString("scheduleMessage", "You have no meetings in Fall 2024").commit();
        assertEquals("You have no meetings in Fall 2024", openSchedule().messageView.getText().toString());
        prefs().edit().putInt("scheduleFlag", 1).commit();
        // Flag 1 gives the generic error text.
        assertEquals("Sorry! something wrong.", openSchedule().messageView.getText().toString());
        prefs().edit().putString("isgrad", "yes").putString("gradsess", "SP").putString("gradyr", "2020").commit();
        // Once isgrad is "yes", the message shows the graduation session and year instead of the
        // flag's text.
        assertEquals("Graduated: SP 2020", openSchedule().messageView.getText().toString());
    }
}
