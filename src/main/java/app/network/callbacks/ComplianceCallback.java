/*
 * Finishes sending a complaint once the Firebase instance ID task completes. On success it saves
 * the token on the activity, builds a StudentCompliance from the activity's values plus the device
 * build details and the current time, and writes it to the Realtime Database, then resets the
 * form. On failure it stops the spinner, shows a network error and re-shows the submit button. The
 * activity's cicIdValue, campusCode and problemValue must be set before the task completes,
 * because they are read here.
 */
package app.network.callbacks;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.login.ComplainceActivity;
import com.belsadex.cairocic.model.StudentCompliance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ComplianceCallback implements OnCompleteListener<InstanceIdResult> {
    public final ComplainceActivity activity;

    public ComplianceCallback(ComplainceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {

        if (task.isSuccessful()) {
            activity.reservedText = task.getResult().getToken();
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            StudentCompliance compliance = new StudentCompliance();
            compliance.setCicId(activity.cicIdValue);
            compliance.setCampus(activity.campusCode);
            compliance.setProblem(activity.problemValue);
            compliance.setTokenId(activity.reservedText);
            compliance.setDeviceModel(Build.MODEL);
            compliance.setDEVICE(Build.DEVICE);
            compliance.setMANUFACTURER(Build.MANUFACTURER);
            compliance.setBRAND(Build.BRAND);
            Date time = Calendar.getInstance().getTime();
            // SimpleDateFormat without a locale uses the device's default locale, so the MMM month
            // abbreviation follows the device language. HH gives a 24-hour clock.
            compliance.setDate(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(time));
            // Store the report under a new child of "compliance"
            DatabaseReference entry = database.child("compliance").push();
            // setValue runs asynchronously and no completion listener is attached, so the success
            // message below appears without waiting for the write to finish.
            entry.setValue(compliance);
            RotateLoading loading = activity.loadingView;
            if (loading.isStart()) {
                loading.stop();
            }
            Toast.makeText(activity, "Your Compliant Send Successfully!", Toast.LENGTH_LONG).show();
            activity.complianceField.setText("");
            activity.cicIdField.setText("");
            activity.submitButton.setVisibility(View.VISIBLE);

        } else {
            // No token (e.g. offline): nothing is sent; the form comes back for another try.
            activity.loadingView.stop();
            Toast.makeText(activity, R.string.error_network, Toast.LENGTH_LONG).show();
            activity.submitButton.setVisibility(View.VISIBLE);
        }
    }
}
