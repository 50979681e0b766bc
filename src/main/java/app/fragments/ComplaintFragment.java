/*
 * Collects a student complaint from a form and writes it to Firebase under the "compliance" node.
 * A tap on submit checks the inputs, picks a campus code, hides the button and requests an
 * instance-ID token. ComplaintCompleteListener then either restores the form or stores tokenId and
 * calls sendCompliance. The fields cicId, problem, campus and tokenId carry the values between
 * these steps, so sendCompliance must follow a click that set them.
 */
package app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.StudentCompliance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ComplaintFragment extends Fragment {
    public RadioGroup campusGroup;
    public Button submitButton;
    public EditText cicIdInput;
    public EditText problemInput;
    public RotateLoading loading;

    /**
     * Set by ComplaintCompleteListener just before it calls sendCompliance.
     */
    public String tokenId;

    public String cicId;
    public String problem;
    public String campus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complaint, container, false);

        cicIdInput = (EditText) rootView.findViewById(R.id.text_cic_id);
        problemInput = (EditText) rootView.findViewById(R.id.text_compliance);
        campusGroup = (RadioGroup) rootView.findViewById(R.id.radio_campus);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);

        loading = (RotateLoading) rootView.findViewById(R.id.rotateloading);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cicId = cicIdInput.getText().toString();
                problem = problemInput.getText().toString();
                // Only empty text is refused, so an ID or a problem made of spaces passes. The ID
                // is checked first, so only one toast shows at a time.
                if (cicId.isEmpty()) {
                    Toast.makeText(getActivity(), "Enter Your Student ID", Toast.LENGTH_SHORT).show();
                } else if (problem.isEmpty()) {
                    Toast.makeText(getActivity(), "Enter a problem", Toast.LENGTH_SHORT).show();
                } else {
                    int campusId = campusGroup.getCheckedRadioButtonId();
                    // Any checked id other than radio_zayed, including -1 when nothing is checked,
                    // gives "MAIN". For example, submitting with no campus selected sends "MAIN".
                    campus = (campusId == R.id.radio_zayed) ? "6OCT" : "MAIN";
                    // The button is hidden while the token is fetched, which stops a second
                    // submission until sendCompliance, or a failed token, shows it again.
                    submitButton.setVisibility(View.GONE);
                    loading.start();
                    // The completion listener runs on the main thread, so it can touch the views
                    // and show toasts.
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnCompleteListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new ComplaintCompleteListener(ComplaintFragment.this));
                }
            }
        });




        return rootView;
    }

    /**
     * Called only after a token arrives; if the token task fails this never runs, and the button
     * comes back through ComplaintCompleteListener.
     */
    public void sendCompliance() {
        com.google.firebase.database.DatabaseReference database = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
        StudentCompliance compliance = new StudentCompliance();
        compliance.setCicId(cicId);
        compliance.setCampus(campus);
        compliance.setProblem(problem);
        compliance.setTokenId(tokenId);
        compliance.setDeviceModel(Build.MODEL);
        // The device fields come from android.os.Build on the phone sending the complaint.
        compliance.setDEVICE(Build.DEVICE);
        compliance.setMANUFACTURER(Build.MANUFACTURER);
        compliance.setBRAND(Build.BRAND);
        Date time = Calendar.getInstance().getTime();
        // Twenty-four-hour clock, so 09:00 and 21:00 stay apart, as in
        // 05-Mar-2024 09:15:00.
        compliance.setDate(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(time));
        // write the complaint under a new child of the "compliance" node
        com.google.firebase.database.DatabaseReference newEntry = database.child("compliance").push();
        // push creates a new unique child key, so each complaint gets its own entry instead of
        // overwriting the last one.
        newEntry.setValue(compliance);
        // The spinner stop, toast and form reset run right after setValue is called. The write's
        // own result is not observed here.
        if (loading.isStart()) {
            loading.stop();
        }
        Toast.makeText(getActivity(), "Your Compliant Send Successfully!", Toast.LENGTH_LONG).show();
        // Clearing both inputs means a second complaint needs new text. The campus choice is kept.
        problemInput.setText("");
        cicIdInput.setText("");
        submitButton.setVisibility(View.VISIBLE);
    }

}
