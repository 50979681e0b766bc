/*
 * Checks the schedule content provider through the application's ContentResolver: single and bulk
 * inserts, queries of the whole table and of one meeting by an appended path segment, delete, and
 * refusal of URIs it does not serve. The counts show that inserting a row whose mtg_no already
 * exists replaces the earlier row rather than adding a second one.
 */
package com.belsadex.cairocic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import data.ScheduleContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CicProviderTest {

    private static final Uri SCHEDULE = ScheduleContract.ScheduleColumns.contentUri;

    /**
     * Builds a complete schedule row in which only mtg_no and room vary, so rows differ only by
     * meeting number and the room shows which insert won.
     */
    private static ContentValues row(String mtg, String room) {
        ContentValues v = new ContentValues();
        v.put("mtg_no", mtg);
        v.put("crs_no", "CSC201");
        v.put("title1", "Data Structures");
        v.put("beg_tm", "0830");
        v.put("end_tm", "1000");
        v.put("im", "LC");
        v.put("days", "U------");
        v.put("room", room);
        v.put("inst_name", "Dr. Mona Adel");
        return v;
    }

    /**
     * Passes selection arguments with no selection, and the cursor is closed by try-with-resources
     * once its row count has been read.
     */
    private static int count(ContentResolver resolver, Uri uri, String... args) {
        try (Cursor c = resolver.query(uri, new String[]{"mtg_no", "room"}, null, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void scheduleUrisQueryInsertAndDelete() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("content://com.belsadex.cairocic/schedule", SCHEDULE.toString());
        Uri inserted = resolver.insert(SCHEDULE, row("M201", "B101"));
        // The returned URI is the base URI with the new row id appended; resetting its path to
        // "schedule" gives the base back.
        assertEquals(SCHEDULE, inserted.buildUpon().path("schedule").build());
        // The first row in the fresh database gets id 1.
        assertEquals(1, ContentUris.parseId(inserted));
        // Three rows are inserted in total but only two are counted, because the second M201 row
        // (room B999) replaces the first one (room B101).
        resolver.bulkInsert(SCHEDULE, new ContentValues[]{row("M202", "B204"), row("M201", "B999")});
        assertEquals(2, count(resolver, SCHEDULE));

        // The selection text "ignored" does not stop the path-based query from returning the M201
        // row, whose room shows it came from the bulk insert.
        try (Cursor c = resolver.query(Uri.withAppendedPath(SCHEDULE, "M201"), new String[]{"room"}, "ignored", new String[]{"M201"}, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("B999", c.getString(0));
        }
        // An unknown meeting gives an empty cursor rather than null, since count reads getCount
        // from it.
        assertEquals(0, count(resolver, Uri.withAppendedPath(SCHEDULE, "M999"), "M999"));

        // The delete named M202 reports 2 rows removed and leaves the table empty.
        assertEquals(2, resolver.delete(Uri.withAppendedPath(SCHEDULE, "M202"), "mtg_no = ?", new String[]{"M202"}));
        assertEquals(0, count(resolver, SCHEDULE));
    }

    @Test
    public void unknownUriIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri unknown = Uri.parse("content://com.belsadex.cairocic/grades");
        // A query or insert on a path the provider doesn't know, and an insert on a single-meeting
        // path, each throw UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, row("M201", "B101")));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(Uri.withAppendedPath(SCHEDULE, "M201"), row("M201", "B101")));
    }
}
