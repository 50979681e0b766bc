/*
 * Firebase value listener that compares the stored value, as a string, with the installed
 * versionName; any difference opens UpdateActivity and closes MainActivity.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.utilities.UpdateActivity;

public class VersionCheckListener implements ValueEventListener {
    public final MainActivity activity;
    public final PackageInfo packageInfo;

    public VersionCheckListener(MainActivity activity, PackageInfo packageInfo) {
        this.activity = activity;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        //if version name not match open update activity
        if (!snapshot.getValue().toString().equals(packageInfo.versionName)) {
            activity.startActivity(new Intent(activity, UpdateActivity.class));
            // Finishing removes MainActivity from the back stack, so going back from the update
            // screen does not return to it.
            activity.finish();
        }
    }

    /**
     * A cancelled read does nothing and leaves the current screen open.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
