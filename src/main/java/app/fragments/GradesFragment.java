/*
 * Shows a student's course grades for one session and year, fetched from a remote results service,
 * with a footer summarising passed and remaining courses, percentage and GPAs. On view creation it
 * reads the student id and the current or graduation session and year from shared preferences,
 * fills the session and year spinners, and runs a first load. Each load clears the list, disables
 * both spinners and shows a loading indicator. The Retrofit callback then fills the shared grades
 * list and footer, or shows a message, and its success, error-status and failure paths each end in
 * showError, which re-enables the spinners. The inner adapter draws each grade row and colours the
 * grade by letter band.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import shared.session.SessionHelper;
import app.network.api.ApiService;

import androidx.fragment.app.Fragment;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.ResultRespnose;
import com.belsadex.cairocic.model.ResultRespnoseGrades;
import com.belsadex.cairocic.network.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GradesFragment extends Fragment {
    public ListView gradesList;
    /**
     * The session code and year here are the ones sent with each request; the spinner listeners
     * overwrite them before reloading.
     */
    public String studentId, isGraduate, sessionCode, year;
    /**
     * Summary values copied from the latest successful response and written into the footer text
     * views.
     */
    public String passedCourses, remainingCourses, percentage, gpa, termGpa, resultMessage;
    /**
     * Backing list read directly by GradesAdapter, so clearing or filling it changes what the list
     * shows after the adapter is notified.
     */
    public ArrayList<ResultRespnoseGrades> grades;
    public boolean showResult;
    public SharedPreferences preferences;
    public Spinner sessionSpinner, yearSpinner;

    public GradesAdapter gradesAdapter;
    public RotateLoading loadingView;
    public TextView passedText, remainingText, percentageText, gpaText, semesterGpaText, messageText;
    public View footerView;
    /**
     * Counts selection events from both spinners together, so the two events caused by the initial
     * setup bring it to 2 before any reload can happen.
     */
    public int selectionCount = 0;

    public ApiService apiService;
    /**
     * Both values are read once from SessionHelper and passed on every getResults call.
     */
    public String accessToken, apiKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_results, container, false);
        messageText = (TextView) view.findViewById(R.id.text_message);
        messageText.setVisibility(View.INVISIBLE);
        sessionSpinner = (Spinner) view.findViewById(R.id.spinner_session);
        yearSpinner = (Spinner) view.findViewById(R.id.spinner_year);
        gradesList = (ListView) view.findViewById(R.id.grades_list);
        loadingView = (RotateLoading) view.findViewById(R.id.rotateloading);

        preferences = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);
        studentId = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("StudentCICID", "");
        String Name = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("StudentName", "");
        accessToken = SessionHelper.getJenzId(getActivity());
        apiKey = SessionHelper.getToken(getActivity());

        // A missing flag defaults to "no", and any other value switches to the graduation session
        // and year keys.
        isGraduate = preferences.getString("isgrad", "no").trim();
        if (isGraduate.equals("no")) {
            sessionCode = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("currentSession", "").trim();
            year = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("currentYear", "").trim();
        } else {
            sessionCode = preferences.getString("gradsess", "").trim();
            year = preferences.getString("gradyr", "").trim();
        }
        String displayMode = SessionHelper.getCampus(getActivity());
        // Picks one of two base URLs: the value "MAIN" selects the first, and any other campus
        // value, including an unexpected one, selects the second.
        String baseUrl = displayMode.equals("MAIN") ? "https://portal.college.example/" : "https://advising.college.example";
        apiService = APIClient.getClient(baseUrl).create(ApiService.class);

        // Final snapshots of the values read above; the spinner setup below uses them, while the
        // listeners change the fields.
        final String std_id = studentId;
        final String mspesionCode = sessionCode;
        final String Year = year;

        // The spinners get adapters only when both a session and a year are known; otherwise they
        // stay empty and the first load still runs with the empty values.
        if (!mspesionCode.equals("") && !Year.equals("")) {
            // Spinner Drop down elements
            List<String> sessions = new ArrayList<>();
            sessions.add("Fall");
            sessions.add("Spring");
            sessions.add("Summer");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, sessions);
            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            sessionSpinner.setAdapter(dataAdapter);

            // This local int shadows the String field year inside this block, so the field keeps
            // the year string used by loadGrades.
            int year = 0;

            List<String> list = new ArrayList<>();
            if (std_id != null && !std_id.isEmpty()) {
                // the first four digits of the student id are the enrolment year
                String stdYear = std_id.substring(0, 4);
                // Example: an id starting "2019" with a current year "2022" gives the entries
                // 2019, 2020, 2021 and 2022.
                year = Integer.parseInt(stdYear);
                for (int i = year; i <= Integer.parseInt(Year); i++) {
                    list.add(String.valueOf(i));
                }
            }
            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);

            // Drop down layout style - list view with radio button
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            yearSpinner.setAdapter(dataAdapter2);
            // Continuing the example, "2022" sits at position 3, so the current year is
            // preselected.
            int position = dataAdapter2.getPosition(Year);
            yearSpinner.setSelection(position);

            // FA maps to Fall and SP to Spring, while every other code, including an unknown one,
            // falls to Summer at index 2.
            int sessionPos = 0;
            if (mspesionCode.equals("FA")) {
                sessionPos = 0;
            } else if (mspesionCode.equals("SP")) {
                sessionPos = 1;
            } else {
                sessionPos = 2;
            }
            sessionSpinner.setSelection(sessionPos);
        }
        grades = new ArrayList<>();
        gradesAdapter = new GradesAdapter();
        gradesList.setAdapter(gradesAdapter);
        final LayoutInflater footerInflater = getLayoutInflater();
        // The footer is inflated once and reused on every load; loadGrades removes it before each
        // reload so only one copy is attached.
        footerView = footerInflater.inflate(R.layout.grades_item_list_footer, null);
        // The first load runs before the listeners are attached and uses the session and year
        // taken from preferences.
        loadGrades();
        // The first selection event of each spinner comes from the initial setup, so
        // only later selections reload the grades.
        sessionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Because the counter is checked before it is incremented, the first event sees 0
                // and the second sees 1, so only the third and later events reload.
                if (selectionCount > 1) {
                    // The reverse of the mapping used at setup: positions 0, 1 and 2 become FA, SP
                    // and SU.
                    if (position == 0) {
                        sessionCode = "FA";
                    } else if (position == 1) {
                        sessionCode = "SP";
                    } else {
                        sessionCode = "SU";
                    }
                    Log.e("trace", sessionCode);
                    loadGrades();
                }
                selectionCount++;
                Log.e("trace600", String.valueOf(selectionCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                if (selectionCount > 1) {
                    // Reads the year text from the spinner, since the list entries are plain year
                    // strings.
                    year = yearSpinner.getSelectedItem().toString();
                    Log.e("trace", year);
                    loadGrades();
                }
                selectionCount++;
                Log.e("trace600", String.valueOf(selectionCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * Resets the screen to a loading state, then sends one asynchronous results request for the
     * current session code and year.
     */
    public void loadGrades() {
        // Both spinners stay disabled until showError runs at the end of the callback, so the user
        // cannot start a second request while one is in flight.
        yearSpinner.setEnabled(false);
        sessionSpinner.setEnabled(false);
        grades.clear();
        gradesAdapter.notifyDataSetChanged();
        // Removing the footer first keeps a reload from adding a second footer when a successful
        // response attaches it again.
        gradesList.removeFooterView(footerView);
        gradesList.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        loadingView.start();

        Call<ResultRespnose> gradesCall = apiService.getResults(accessToken, sessionCode, year, apiKey);
        gradesCall.enqueue(new Callback<ResultRespnose>() {

            @Override
            public void onResponse(Call<ResultRespnose> call, Response<ResultRespnose> response) {
                if (response.isSuccessful()) {
                    // The grades array from the body is appended to the list that was cleared at
                    // the start of this load.
                    grades.addAll(Arrays.asList(response.body().getGrades()));
                    passedCourses = response.body().getPassedCourses();
                    remainingCourses = response.body().getRemainingCourses();
                    percentage = response.body().getPercentage();
                    termGpa = response.body().getTermGPA();
                    gpa = response.body().getGPA();
                    resultMessage = response.body().getChkResult().getMsg();
                    showResult = response.body().getChkResult().getShowresult();
                    // When the server says results may be shown, an empty grade list still
                    // produces the "Not registered" message instead of an empty list.
                    if (showResult) {
                        messageText.setVisibility(View.GONE);
                        if (grades.size() > 0) {
                            gradesList.setVisibility(View.VISIBLE);
                            // The footer views are looked up again on every successful load and
                            // filled with the summary values from this response.
                            passedText = (TextView) footerView.findViewById(R.id.text_passed);
                            remainingText = (TextView) footerView.findViewById(R.id.text_remain);
                            percentageText = (TextView) footerView.findViewById(R.id.text_percentage);
                            gpaText = (TextView) footerView.findViewById(R.id.text_gpa);
                            semesterGpaText = (TextView) footerView.findViewById(R.id.text_semester_pga);
                            passedText.setText("Passed Courses: " + passedCourses + " courses");
                            remainingText.setText("Remaining courses: " + remainingCourses + " courses");
                            percentageText.setText("Percentage: " + percentage);
                            semesterGpaText.setText("Term GPA :" + termGpa);
                            gpaText.setText("Your Total GPA : " + gpa);
                            gradesList.addFooterView(footerView);
                        } else {
                            messageText.setVisibility(View.VISIBLE);
                            gradesList.setVisibility(View.GONE);
                            messageText.setText("Not registered in this Semester");
                        }
                    } else {
                        messageText.setVisibility(View.VISIBLE);
                        gradesList.setVisibility(View.GONE);
                        messageText.setText(resultMessage);
                    }
                    // Index 1 only re-enables the spinners and stops the indicator; it shows no
                    // toast.
                    showError(1);
                } else {
                    showError(2);
                }
            }

            @Override
            public void onFailure(Call<ResultRespnose> call, Throwable throwable) {
                showError(3);
            }
        });
    }

    /**
     * Restores the controls after a load and picks a toast by code: 2 for an unsuccessful HTTP
     * status, 3 for a network or parsing failure, and any other value for no toast.
     */
    public void showError(int index) {
        sessionSpinner.setEnabled(true);
        yearSpinner.setEnabled(true);

        // The indicator is stopped only if it is running, so calling this with no load in progress
        // leaves it untouched.
        if (loadingView.isStart()) {
            loadingView.stop();
        }

        String toastMessage = "";
        if (index == 2) {
            toastMessage = getString(R.string.error_timeout);
            try {
                // Any exception raised while showing the toast is caught and ignored.
                Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }
        if (index == 3) {
            toastMessage = getString(R.string.error_parser);
            try {
                Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }


    }

    /**
     * List adapter over the fragment's grades list; rows are not addressed by item or id, so
     * getItem and getItemId return fixed values.
     */
    public class GradesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return grades.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field of the row is set again below.
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grades_item_list, null);
            TextView courseCodeText = (TextView) convertView.findViewById(R.id.text_course_code);
            TextView courseNameText = (TextView) convertView.findViewById(R.id.text_course_name);
            TextView gradeText = (TextView) convertView.findViewById(R.id.text_grades);
            courseCodeText.setText(grades.get(position).getCrs_code());
            courseNameText.setText(grades.get(position).getCrs_name());
            // a recycled row may still show the grade of another course
            gradeText.setText("");
            // The grade is trimmed before both the display check and the colour lookup, so
            // surrounding spaces do not change either.
            String gradeVal = grades.get(position).getGrade().trim();
            // An empty grade or the literal text "null" leaves the grade field blank, and such a
            // grade falls to the default grey colour below.
            if (!gradeVal.isEmpty()) {
                if (!gradeVal.equals("null")) {
                    gradeText.setText("Grades: " + gradeVal);
                }
            }
            int color;
            int colorCase = -1;
            // Maps each known grade string to a case index; any grade not listed here keeps -1.
            switch (gradeVal) {
                case "A+": {
                    colorCase = 0;
                    break;
                }
                case "A": {
                    colorCase = 1;
                    break;
                }
                case "A-": {
                    colorCase = 2;
                    break;
                }
                case "P": {
                    colorCase = 3;
                    break;
                }
                case "B+": {
                    colorCase = 4;
                    break;
                }
                case "B": {
                    colorCase = 5;
                    break;
                }
                case "B-": {
                    colorCase = 6;
                    break;
                }
                case "C+": {
                    colorCase = 7;
                    break;
                }
                case "C": {
                    colorCase = 8;
                    break;
                }
                case "C-": {
                    colorCase = 9;
                    break;
                }
                case "D+": {
                    colorCase = 10;
                    break;
                }
                case "D": {
                    colorCase = 11;
                    break;
                }
                case "D-": {
                    colorCase = 12;
                    break;
                }
                case "F+": {
                    colorCase = 13;
                    break;
                }
                case "F": {
                    colorCase = 14;
                    break;
                }
                case "F-": {
                    colorCase = 15;
                    break;
                }
                case "FP": {
                    colorCase = 16;
                    break;
                }
            }
            // Groups the case indexes into colour bands: A grades and P are light green, B grades
            // light orange, C grades dark orange, D grades dark green, and F grades with FP use
            // the primary colour. Example: "B+" gives index 4 and light orange, "FP" gives 16 and
            // the primary colour, and "W" stays -1 and gets grey.
            switch (colorCase) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    color = R.color.holo_green_light;
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    color = R.color.holo_orange_light;
                    break;
                }
                case 7:
                case 8:
                case 9: {
                    color = R.color.holo_orange_dark;
                    break;
                }
                case 10:
                case 11:
                case 12: {
                    color = R.color.holo_green_dark;
                    break;
                }
                case 13:
                case 14:
                case 15:
                case 16: {
                    color = R.color.colorPrimary;
                    break;
                }
                default: {
                    color = R.color.gray2;
                }
            }
            // The chosen value is a colour resource id, so it is resolved to an actual colour
            // through the fragment's resources before being applied.
            gradeText.setTextColor(getResources().getColor(color));
            return convertView;
        }

    }

}
