/*
 * Creates and versions the local SQLite file cic.db, which holds a single schedules table keyed by
 * meeting number. onUpgrade drops the table and recreates it with the same columns, so any version
 * change discards every stored schedule row.
 */
package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScheduleDbHelper extends SQLiteOpenHelper {

    public ScheduleDbHelper(Context context) {
        super(context, "cic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names match the keys that ScheduleResponseCallback puts into each
        // ContentValues; renaming one here needs the same change there.
        String query = "CREATE TABLE schedules (" +
                "mtg_no TEXT PRIMARY KEY, " +
                "crs_no TEXT NOT NULL, " +
                "title1 TEXT NOT NULL, " +
                "beg_tm TEXT NOT NULL, " +
                "end_tm TEXT NOT NULL, " +
                "im TEXT NOT NULL, " +
                "days TEXT NOT NULL, " +
                "room TEXT NOT NULL, " +
                "inst_name TEXT NOT NULL, " +
                "UNIQUE (mtg_no) ON CONFLICT REPLACE);";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query = " DROP TABLE IF EXISTS schedules";
        db.execSQL(query);
        // This is the same statement as in onCreate. The two must stay identical, or upgraded and
        // fresh installs end up with different tables.
        query = "CREATE TABLE schedules (" +
                "mtg_no TEXT PRIMARY KEY, " +
                "crs_no TEXT NOT NULL, " +
                "title1 TEXT NOT NULL, " +
                "beg_tm TEXT NOT NULL, " +
                "end_tm TEXT NOT NULL, " +
                "im TEXT NOT NULL, " +
                "days TEXT NOT NULL, " +
                "room TEXT NOT NULL, " +
                "inst_name TEXT NOT NULL, " +
                "UNIQUE (mtg_no) ON CONFLICT REPLACE);";
        db.execSQL(query);
    }
}
