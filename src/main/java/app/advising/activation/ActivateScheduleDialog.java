/*
 * Dialog that lists the courses a student is about to activate and sends the activation request.
 * onCreateDialog inflates the layout, loads campus, token and ids from the "CIC" preferences, and
 * wires Activate to an ActivateRequest whose reply goes to ActivateResponseHandler or
 * ActivateErrorHandler. Those handlers call back into the static activateSchedule on success or
 * resetWithToast otherwise. They read this dialog's public fields directly, so onCreateDialog must
 * have run before any request is sent.
 */
package app.advising.activation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;

import app.network.api.Urls;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.model.GradeModel;
import com.belsadex.cairocic.utilities.MyApplication;

import java.util.ArrayList;

public class ActivateScheduleDialog extends DialogFragment {
    public SharedPreferences preferences;
    /**
     * Shown by GradesAdapter; null in a dialog the framework recreated, until onCreateDialog
     * rebuilds it from the arguments.
     */
    public ArrayList<GradeModel> grades;
    public ListView gradesList;
    public Button activateButton;
    public Button cancelButton;
    public TextView messageView;
    public String campus = "";
    public String cicToken;
    public String cicId;
    public String studentJenzId;

    /**
     * The grades are also kept in the arguments, so a dialog the framework recreates through the
     * no-argument constructor reads them back in onCreateDialog.
     */
    public ActivateScheduleDialog(ArrayList<GradeModel> arrayList) {
        this.grades = arrayList;
        ArrayList<String> codes = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> hours = new ArrayList<>();
        // The three lists are filled in the same order, so index i in each describes the same
        // course, which onCreateDialog relies on when it joins them back; the getCourseGrade value
        // is stored under "hours".
        for (GradeModel grade : arrayList) {
            codes.add(grade.getCourseCode());
            names.add(grade.getCourseName());
            hours.add(grade.getCourseGrade());
        }
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("codes", codes);
        arguments.putStringArrayList("names", names);
        arguments.putStringArrayList("hours", hours);
        setArguments(arguments);
    }

    /**
     * Used by the framework when it recreates the dialog; grades stays null here and is rebuilt
     * from the saved arguments.
     */
    public ActivateScheduleDialog() {
    }


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_activate_schedule, null);
        builder.setView(inflate);
        this.gradesList = (ListView) inflate.findViewById(R.id.grades_list);
        this.activateButton = (Button) inflate.findViewById(R.id.btn_activate);
        this.cancelButton = (Button) inflate.findViewById(R.id.btn_cancel);
        this.messageView = (TextView) inflate.findViewById(R.id.text_message);
        // Each value is trimmed and defaults to "", so a missing key gives an empty string that
        // ActivateRequest sends as it is.
        this.preferences = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);
        this.campus = this.preferences.getString("campus", "").trim();
        this.cicToken = this.preferences.getString("cictoken", "").trim();
        this.cicId = this.preferences.getString("StudentCICID", "").trim();
        this.studentJenzId = this.preferences.getString("StudentJENZID", "").trim();
        // Only a recreated dialog reaches this branch; the loop runs over the size of codes, so
        // names and hours need at least as many entries.
        if (this.grades == null) {
            ArrayList<String> codes = getArguments().getStringArrayList("codes");
            ArrayList<String> names = getArguments().getStringArrayList("names");
            ArrayList<String> hours = getArguments().getStringArrayList("hours");
            this.grades = new ArrayList<>();
            for (int i = 0; i < codes.size(); i++)
                this.grades.add(new GradeModel(codes.get(i), names.get(i), hours.get(i)));
        }
        this.gradesList.setAdapter(new GradesAdapter());
        // With no courses, the message view is shown and Activate is hidden, so an empty
        // activation cannot be sent.
        if (this.grades.size() > 0) {
            this.messageView.setVisibility(View.GONE);
            this.activateButton.setVisibility(View.VISIBLE);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
            this.activateButton.setVisibility(View.GONE);
        }

        this.activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons stay disabled until resetWithToast re-enables them, and on success
                // activateSchedule leaves the screen instead, so no second request starts while
                // one is pending.
                ActivateScheduleDialog.this.activateButton.setEnabled(false);
                ActivateScheduleDialog.this.cancelButton.setEnabled(false);
                ActivateScheduleDialog.this.activateButton.setText("Please wait...");
                String url = ActivateScheduleDialog.this.campus.equals("EG06") ? Urls.zcicActivateScheduleUrl : Urls.activateScheduleUrl;
                Request<String> activateRequest = new ActivateRequest(
                        ActivateScheduleDialog.this, Request.Method.POST, url, new ActivateResponseHandler(ActivateScheduleDialog.this),
                        new ActivateErrorHandler(ActivateScheduleDialog.this));
                // DefaultRetryPolicy(10000, 1, 1.0f) means a 10000 ms timeout, one retry and a
                // backoff multiplier of 1.0, so the retry also waits 10000 ms: up to about 20 s
                // before ActivateErrorHandler gets a TimeoutError.
                activateRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1.0f));
                MyApplication.getInstance().addToRequestQueue(activateRequest, AdvisingCoursesActivity.TAG);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivateScheduleDialog.this.dismiss();
            }


        });
        AlertDialog create = builder.create();
        // Transparent window background so only the inflated layout's own background shows around
        // the content.
        create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return create;
    }

    /**
     * Called by ActivateResponseHandler after a positive flag: stores AdvisingCoursesActivity's
     * current selected course and hour counts as the activated values, goes back from the activity
     * and confirms with a toast; apply() writes the preferences asynchronously.
     */
    public static void activateSchedule(ActivateScheduleDialog activateScheduleDialog) {

        // Any exception, such as a detached dialog whose getActivity() is null, is swallowed and nothing is
        // reported.
        try {
            SharedPreferences.Editor edit = activateScheduleDialog.preferences.edit();
            edit.putInt("activated_course", AdvisingCoursesActivity.selectedCourses);
            edit.putInt("activated_hours", AdvisingCoursesActivity.selectedHours);
            edit.apply();
            activateScheduleDialog.getActivity().onBackPressed();
            Toast.makeText(activateScheduleDialog.getActivity(), "Your Schedule has been activated", Toast.LENGTH_SHORT).show();
        } catch (Exception unused) {
        }

    }

    /**
     * Called from both handlers on any failure; it returns the buttons to their state before the
     * click, labelled "Activate", so the student can retry.
     */
    public static void resetWithToast(ActivateScheduleDialog activateScheduleDialog,String message) {
        activateScheduleDialog.activateButton.setEnabled(true);
        activateScheduleDialog.cancelButton.setEnabled(true);
        activateScheduleDialog.activateButton.setText("Activate");
        // A reply that arrives after the dialog was dismissed has no screen to show its toast on.
        if (activateScheduleDialog.getActivity() != null)
            Toast.makeText(activateScheduleDialog.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * getItem and getItemId return placeholders, so rows are identified only by their position i
     * in grades.
     */
    public class GradesAdapter extends BaseAdapter {
        public GradesAdapter() {
        }

        @Override
        public int getCount() {
            return ActivateScheduleDialog.this.grades.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row view is kept as it is; only its three texts are replaced below.
                view = LayoutInflater.from(ActivateScheduleDialog.this.getActivity()).inflate(R.layout.grades_item_list, null);

            }
            TextView textView = (TextView) view.findViewById(R.id.text_course_code);
            TextView textView2 = (TextView) view.findViewById(R.id.text_course_name);
            TextView textView3 = (TextView) view.findViewById(R.id.text_grades);
            textView.setText(ActivateScheduleDialog.this.grades.get(i).getCourseCode());
            textView2.setText(ActivateScheduleDialog.this.grades.get(i).getCourseName());
            // The getCourseGrade value is shown as a number of hours, e.g. "3 Hours".
            textView3.setText(ActivateScheduleDialog.this.grades.get(i).getCourseGrade() + " Hours");
            return view;
        }
    }
}
