/*
 * Exposes the local "schedules" SQLite table to content resolvers. A static UriMatcher maps
 * "schedule" to code 100 and "schedule/<segment>" to code 101. query, insert, bulkInsert and
 * delete switch on that code before calling the database from the helper built in onCreate. Writes
 * call notifyChange on the request URI, and query attaches that same URI to its cursor, so
 * observers of it are told to reload. getType and update do no database work.
 */
package com.belsadex.cairocic.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import data.ScheduleContract;
import data.ScheduleDbHelper;

/**
 * Serves the "schedules" table under the authority "com.belsadex.cairocic". Only query, insert,
 * bulkInsert and delete touch the database.
 */
public class CicProvider extends ContentProvider {

    /**
     * Built in onCreate. Every data method calls getWritableDatabase on it, so onCreate must have
     * run first.
     */
    public ScheduleDbHelper dbHelper;

    /**
     * Match codes returned by uriMatcher.match. 100 is the whole-table path.
     */
    public static final int schedule =100;
    /**
     * 101 is the path with one extra segment after "schedule".
     */
    public static final int schedule_with_plan_no =101;


    /**
     * Seeded with NO_MATCH, so any URI that isn't registered matches as -1 and falls into each
     * method's default branch.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        uriMatcher.addURI("com.belsadex.cairocic","schedule",schedule);
        // "*" matches exactly one path segment. "schedule/5" gives 101, but "schedule/5/x" gives
        // NO_MATCH.
        uriMatcher.addURI("com.belsadex.cairocic","schedule/*",schedule_with_plan_no);
   }


    @Override
    public boolean onCreate() {
        dbHelper=new ScheduleDbHelper(getContext());
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String selection, @Nullable String[] strings1, @Nullable String sortOrder) {
        // The writable handle also serves reads, so each query may open the database for writing.
        final SQLiteDatabase db= dbHelper.getWritableDatabase();
        Cursor cursor;
        switch (uriMatcher.match(uri))
        {
            case schedule:
            {
                cursor =db.query("schedules",strings,selection,strings1,null,null,sortOrder);
                break;
            }
            case schedule_with_plan_no:
            {
                // For code 101 the caller's selection is replaced by a fixed clause. Its ? is
                // bound from strings1, not from the path segment, so the caller must pass the
                // meeting number as the first selection argument.
                selection = "mtg_no = ?";
                cursor =db.query("schedules",strings,selection,strings1,null,null,sortOrder);
                break;
            }
            default:
                    // Reached for NO_MATCH (-1) and any other unknown code. The exception
                    // propagates to the resolver's caller.
                    throw new UnsupportedOperationException("unknown Uri"+uri);
        }
        // Ties the cursor to the request URI so notifyChange calls on it can prompt the cursor's
        // observers to requery.
        cursor.setNotificationUri(getContext().getContentResolver(),uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        final SQLiteDatabase db=dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri))
        {
            case schedule:
            {
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                long id =db.insert("schedules",null,contentValues);
                // Any id not above zero, including -1, takes the throwing branch.
                if (id>0)
                {
                    // The returned URI is built from the contract's contentUri, not the request
                    // URI. For example, id 7 becomes contentUri with "/7" appended.
                    Uri returnuri=ContentUris.withAppendedId(ScheduleContract.ScheduleColumns.contentUri,id);
                    getContext().getContentResolver().notifyChange(uri,null);
                    return returnuri;
                }
                else
                {
                    // This is android.database.SQLException, which is unchecked. Callers see it as
                    // a runtime failure.
                    throw new SQLException("Failed to insert row into "+uri);
                }
            }
            default:
                    // "schedule/<segment>" URIs are rejected for insert, as are unknown ones.
                    throw new UnsupportedOperationException("unknown Uri"+uri);
        }
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        final SQLiteDatabase db=dbHelper.getWritableDatabase();
        int rowsAffected=0;
        switch (uriMatcher.match(uri))
        {
            case
                    schedule:
            {
                try {
                    // One transaction wraps every insert. If an exception escapes the loop,
                    // setTransactionSuccessful is skipped and endTransaction in finally rolls back
                    // all rows added so far.
                    db.beginTransaction();
                    for(ContentValues value:values)
                    {
                        // A failed row returns -1 and is skipped, not fatal. With 5 values where 1
                        // fails, the other 4 are committed and 4 is returned.
                        if(db.insert("schedules",null,value)!=-1)
                            rowsAffected++;
                    }
                    db.setTransactionSuccessful();
                }
                finally {
                    db.endTransaction();
                }
                // getContext can be null, so the notification is skipped rather than throwing. It
                // fires even when zero rows went in.
                Context context=getContext();
                if(context!=null)
                {
                    context.getContentResolver().notifyChange(uri,null);
                }
                return rowsAffected;
            }
            default:
                    // The base ContentProvider implementation calls insert once per value. For any
                    // URI other than "schedule", that insert throws.
                    return super.bulkInsert(uri,values);
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        // Reports 0 rows and changes nothing, whatever the arguments.
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        final SQLiteDatabase db=dbHelper.getWritableDatabase();
        // The where clause and its arguments are both null, so every row in schedules is removed
        // regardless of uri, selection or selectionArgs.
        int rowsAffected= db.delete("schedules",null,null);
        // Observers are notified only when at least one row was actually deleted.
        if(rowsAffected !=0) {
            Context c = getContext();
            if(c!=null)
            {
                c.getContentResolver().notifyChange(uri, null);
            }
        }
        return rowsAffected;
    }
}
