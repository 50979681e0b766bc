/*
 * Holds the content URIs for schedule data: a base URI and a schedule URI formed by appending
 * "schedule" to it.
 */
package data;

import android.net.Uri;
import android.provider.BaseColumns;

public class ScheduleContract {

    public static final Uri baseUri =
            Uri.parse("content://com.belsadex.cairocic");

    public static final class ScheduleColumns implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("schedule").build();

    }
}
