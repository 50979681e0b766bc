/*
 * Collects a complaint. The user enters a CIC id and problem text and picks a campus. The submit
 * handler checks both fields, records a campus code, and swaps the button for a spinner. It then
 * requests the Firebase instance id, whose completion goes to ComplianceCallback on the main
 * thread, with this activity passed in. The inputs are stored in fields before the request starts,
 * so they're set by the time the callback runs.
 */
package com.belsadex.cairocic.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.callbacks.ComplianceCallback;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;

public class ComplainceActivity extends AppCompatActivity {

    public String campusCode, cicIdValue, problemValue,reservedText;
    public EditText complianceField,cicIdField;
    public Button submitButton;
    public RadioGroup campusGroup;
    public RotateLoading loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaince);
        cicIdField = findViewById(R.id.text_cic_id);
        complianceField = findViewById(R.id.text_compliance);
        campusGroup = findViewById(R.id.radio_campus);
        submitButton = findViewById(R.id.btn_submit);
        loadingView = findViewById(R.id.rotateloading);
        setTitle("Send a Complaint");

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cicIdValue = cicIdField.getText().toString();
                problemValue = complianceField.getText().toString();


                // Checks run in order, so with both fields empty only the CIC id message appears.
                // Whitespace-only text counts as non-empty.
                if (cicIdValue.isEmpty())
                {
                    Toast.makeText(ComplainceActivity.this, "Enter Your CIC ID", Toast.LENGTH_SHORT).show();
                } else if (problemValue.isEmpty())
                {
                    Toast.makeText(ComplainceActivity.this, "Enter a problem", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other checked button, or none checked (-1), yields "MAIN".
                    if (campusGroup.getCheckedRadioButtonId() == R.id.radio_zayed) {
                        campusCode = "6OCT";
                    } else {
                        campusCode = "MAIN";
                    }
                    // Hiding the button stops a second submit while the instance-id request is
                    // pending.
                    submitButton.setVisibility(View.GONE);
                    loadingView.start();
                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(TaskExecutors.MAIN_THREAD,new ComplianceCallback(ComplainceActivity.this));
                }
            }
        });
    }
}
