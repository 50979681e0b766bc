/*
 * Every getter opens the private CIC preferences file again and reads one key, so a value saved
 * elsewhere is seen on the next call. getCurrentDate gives the time stamp that is put on chat
 * messages.
 */
package shared.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the signed-in session from the "CIC" preferences; absent values come back as "" or 0.
 */
public class SessionHelper {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("CIC", Context.MODE_PRIVATE);
    }

    public static int getAccountType(Context context) {
        // The IsStaff flag is stored as an int, and an unsaved flag reads as 0.
        return prefs(context).getInt("IsStaff", 0);
    }

    public static String getCampus(Context context) {
        return prefs(context).getString("campus", "");
    }

    public static String getProfileImageUrl(Context context) {
        return prefs(context).getString("imageurl", "");
    }

    public static String getToken(Context context) {
        return prefs(context).getString("cictoken", "");
    }

    public static String getJenzId(Context context) {
        return prefs(context).getString("StudentJENZID", "");
    }

    public static String getUsername(Context context) {
        return prefs(context).getString("Username", "");
    }

    public static String getEmail(Context context) {
        return prefs(context).getString("CicEmail", "");
    }

    public static String getStudentName(Context context) {
        return prefs(context).getString("StudentName", "");
    }

    public static String getCurrentDate() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Locale.ENGLISH keeps month abbreviations English on any device, and hh gives the hour
        // from 01 to 12.
        return new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
