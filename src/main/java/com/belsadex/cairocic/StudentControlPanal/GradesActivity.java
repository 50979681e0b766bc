/*
 * Shows a student's term grades, fetched from the server, for a chosen session and year. onCreate
 * reads the student's identity and current term from the "CIC" shared preferences, fills the
 * session and year spinners, and calls loadGrades. Later spinner changes update session or year
 * and call loadGrades again. loadGrades clears the list and posts the form fields with Volley; the
 * response handler fills grades and the summary strings, then showResults shows either the list
 * with a summary footer or a message, and finishLoading re-enables the spinners. GradesAdapter
 * draws each GradeModel row, with a color picked by letter grade.
 */
package com.belsadex.cairocic.StudentControlPanal;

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

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.model.GradeModel;
import com.belsadex.cairocic.utilities.MyApplication;

import app.network.api.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradesActivity extends AppCompatActivity {

    /**
     * Used both to tag the queued request and to cancel it in onDestroy, so the two uses must keep
     * the same value.
     */
    public static String TAG = GradesActivity.class.getName();
    public TextView messageText;
    public Spinner sessionSpinner, yearSpinner;
    public ListView gradesList;
    public TextView passedText, remainText, percentageText, termGpaText, totalGpaText;
    public RotateLoading loading;
    public View footerView;
    /**
     * Both are set from the response's chkResult object and read by showResults to choose between
     * the grade list and the server's message.
     */
    public boolean showResult;
    /**
     * session and year are posted as sess and yr; the session spinner writes FA, SP or SU into
     * session, and the year spinner writes the selected year text.
     */
    public String resultMessage, jenzId, cicId, username, isGrad, session, year, campus;
    public ArrayList<GradeModel> grades;
    public GradesAdapter adapter;
    /**
     * Summary strings copied as-is from the response and shown only in the footer.
     */
    public String passedCourses, remainingCourses, percentage, gpa, termGpa;
    public SharedPreferences preferences;
    // The first two selection events come from setting up the spinners and are ignored
    public int selectionCount = 0;

    /**
     * Any exception raised while building or showing the toast is ignored, so an error callback
     * carries on to finishLoading.
     */
    public static void showToast(GradesActivity gradesActivity, String message) {
        if (gradesActivity == null) {
            throw null;
        }
        try {
            Toast.makeText(gradesActivity, message, Toast.LENGTH_LONG).show();
        } catch (Exception unused) {
        }
    }

    // status: 1 loaded, 2 parse error, 3 request error
    public void finishLoading(int status) {
        String string;
        // loadGrades disables both spinners before each request; every outcome passes through here
        // to enable them again.
        this.sessionSpinner.setEnabled(true);
        this.yearSpinner.setEnabled(true);
        if (this.loading.isStart()) {
            this.loading.stop();
        }
        // Only a parse failure toasts here; request errors (status 3) already toasted in the error
        // listener, and status 1 shows nothing.
        if (status == 2) {
            string = getString(com.belsadex.cairocic.R.string.error_parser);
            try {
                Toast.makeText(this, string, Toast.LENGTH_LONG).show();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("Term exam results");
        setContentView(com.belsadex.cairocic.R.layout.activity_grades);
        this.messageText = (TextView) findViewById(com.belsadex.cairocic.R.id.text_message);
        this.messageText.setVisibility(View.INVISIBLE);
        this.sessionSpinner = (Spinner) findViewById(com.belsadex.cairocic.R.id.spinner_session);
        this.yearSpinner = (Spinner) findViewById(com.belsadex.cairocic.R.id.spinner_year);
        this.gradesList = (ListView) findViewById(com.belsadex.cairocic.R.id.grades_list);
        this.loading = (RotateLoading) findViewById(com.belsadex.cairocic.R.id.rotateloading);
        this.preferences = getSharedPreferences("CIC", MODE_PRIVATE);
        this.cicId = this.preferences.getString("StudentCICID", "").trim();
        this.preferences.getString("StudentName", "").trim();
        this.jenzId = this.preferences.getString("StudentJENZID", "").trim();
        this.username = this.preferences.getString("Username", "").trim();
        // Defaults to "no"; any other stored value switches the session and year to the gradsess
        // and gradyr keys.
        this.isGrad = this.preferences.getString("isgrad", "no").trim();
        String yearKey;
        if (this.isGrad.equals("no")) {
            this.session = this.preferences.getString("currentSession", "").trim();
            yearKey = "currentYear";
        } else {
            this.session = this.preferences.getString("gradsess", "").trim();
            yearKey = "gradyr";
        }
        this.year = this.preferences.getString(yearKey, "").trim();
        this.campus = this.preferences.getString("campus", "").trim();
        String studentId = this.cicId;
        String currentSession = this.session;
        String currentYear = this.year;
        // The spinners get adapters only when both values are non-empty; otherwise they stay
        // empty, but loadGrades still runs below with the empty session and year.
        if (!currentSession.equals("") && !currentYear.equals("")) {
            ArrayList sessionList = new ArrayList();
            sessionList.add("Fall");
            sessionList.add("Spring");
            sessionList.add("Summer");
            ArrayAdapter sessionAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sessionList);
            sessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.sessionSpinner.setAdapter(sessionAdapter);
            ArrayList yearList = new ArrayList();
            if (!(studentId == null || studentId.isEmpty())) {
                // Uses the first four characters of the CIC id as the first year and lists every
                // year up to the current one, inclusive. For example, an id starting "2019" with
                // current year "2022" gives 2019, 2020, 2021, 2022.
                int firstYear = Integer.parseInt(studentId.substring(0, 4));
                int lastYear = Integer.parseInt(currentYear);
                for (int i = firstYear; i <= lastYear; i++) {
                    yearList.add(String.valueOf(i));
                }
            }
            ArrayAdapter yearAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, yearList);
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.yearSpinner.setAdapter(yearAdapter);
            this.yearSpinner.setSelection(yearAdapter.getPosition(currentYear));
            // Maps FA to index 0 (Fall), SP to 1 (Spring) and any other code to 2 (Summer), the
            // reverse of the mapping in the session listener.
            this.sessionSpinner.setSelection(currentSession.equals("FA") ? 0 : currentSession.equals("SP") ? 1 : 2);
        }
        this.grades = new ArrayList<>();
        this.adapter = new GradesAdapter();
        this.gradesList.setAdapter(this.adapter);
        // Inflated once and reused across loads: loadGrades detaches it, and showResults attaches
        // it again after a successful load that returned rows.
        this.footerView = getLayoutInflater().inflate(com.belsadex.cairocic.R.layout.grades_item_list_footer, null);
        // The first load uses the session and year from preferences and runs before either
        // listener is attached.
        loadGrades();
        this.sessionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                GradesActivity activity = GradesActivity.this;
                // The counter is shared by both spinners, and it is incremented after this check,
                // so the third selection event from either spinner is the first to trigger a
                // reload.
                if (activity.selectionCount > 1) {
                    // Indexes 0, 1, 2 follow the Fall, Spring, Summer order of the session list
                    // and become FA, SP and SU.
                    activity.session = i == 0 ? "FA" : i == 1 ? "SP" : "SU";
                    Log.e("GradesLog", GradesActivity.this.session);
                    GradesActivity.this.loadGrades();
                }
                Log.e("GradesLog600", String.valueOf(++GradesActivity.this.selectionCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                GradesActivity activity = GradesActivity.this;
                if (activity.selectionCount > 1) {
                    // Takes the year as the selected item's text, e.g. "2021", which getParams
                    // then posts as yr.
                    activity.year = activity.yearSpinner.getSelectedItem().toString();
                    Log.e("GradesLog", GradesActivity.this.year);
                    GradesActivity.this.loadGrades();
                }
                Log.e("GradesLog600", String.valueOf(++GradesActivity.this.selectionCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void loadGrades() {
        // Both spinners stay disabled until finishLoading runs for this request.
        this.yearSpinner.setEnabled(false);
        this.sessionSpinner.setEnabled(false);
        // Old rows, the footer and the message are cleared first, so a failed or empty load shows
        // nothing from the previous term.
        this.grades.clear();
        this.adapter.notifyDataSetChanged();
        this.gradesList.removeFooterView(this.footerView);
        this.gradesList.setVisibility(View.GONE);
        this.messageText.setVisibility(View.GONE);
        this.loading.start();
        // Campus EG06 posts to zadvResultsUrl; every other campus posts to resultsUrl.
        Request<String> request = new StringRequest(Request.Method.POST, this.campus.equals("EG06") ? Urls.zadvResultsUrl : Urls.resultsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                Log.e("GradesLog", body);
                try {
                    JSONObject response = new JSONObject(body);
                    // Expects chkResult with showresult and msg, a grades array, and the string
                    // fields PassedCourses, RemainingCourses, Percentage, TermGPA and GPA. Any
                    // missing key throws JSONException and leads to finishLoading(2); rows already
                    // added before the failure stay in grades.
                    JSONObject checkResult = response.getJSONObject("chkResult");
                    GradesActivity.this.showResult = checkResult.getBoolean("showresult");
                    GradesActivity.this.resultMessage = checkResult.getString("msg");
                    JSONArray gradesArray = response.getJSONArray("grades");
                    Log.e("GradesLog", String.valueOf(gradesArray.length()));
                    int i = 0;
                    while (i < gradesArray.length()) {
                        GradeModel gradeModel = new GradeModel();
                        // Each row is a positional array: index 0 is the course code, 1 the name
                        // (trimmed) and 2 the grade.
                        JSONArray row = (JSONArray) gradesArray.get(i);
                        gradeModel.setCourseCode(row.getString(0));
                        gradeModel.setCourseName(row.getString(1).trim());
                        gradeModel.setCourseGrade(row.getString(2));
                        GradesActivity.this.grades.add(gradeModel);
                        GradesActivity.this.adapter.notifyDataSetChanged();
                        i++;
                    }
                    GradesActivity.this.passedCourses = response.getString("PassedCourses");
                    GradesActivity.this.remainingCourses = response.getString("RemainingCourses");
                    GradesActivity.this.percentage = response.getString("Percentage");
                    GradesActivity.this.termGpa = response.getString("TermGPA");
                    GradesActivity.this.gpa = response.getString("GPA");
                    // showResults reads the summary fields assigned just above, so it must run
                    // after them.
                    GradesActivity.this.showResults();
                    GradesActivity.this.finishLoading(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    GradesActivity.this.finishLoading(2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String string;
                GradesActivity gradesActivity;
                try {
                    // NoConnectionError is a subclass of NetworkError in Volley, so it is checked
                    // here first and gets the timeout message instead of the network one.
                    if ((volleyError instanceof TimeoutError) || (volleyError instanceof NoConnectionError)) {
                        gradesActivity = GradesActivity.this;
                        string = gradesActivity.getString(com.belsadex.cairocic.R.string.error_timeout);
                        GradesActivity.showToast(gradesActivity, string);
                    } else if (volleyError instanceof com.android.volley.AuthFailureError) {
                        gradesActivity = GradesActivity.this;
                        string = gradesActivity.getString(com.belsadex.cairocic.R.string.error_auth_failure);
                        GradesActivity.showToast(gradesActivity, string);
                    } else if (volleyError instanceof ServerError) {
                        gradesActivity = GradesActivity.this;
                        string = gradesActivity.getString(com.belsadex.cairocic.R.string.error_server);
                        GradesActivity.showToast(gradesActivity, string);
                    } else if (volleyError instanceof NetworkError) {
                        gradesActivity = GradesActivity.this;
                        string = gradesActivity.getString(com.belsadex.cairocic.R.string.error_network);
                        GradesActivity.showToast(gradesActivity, string);
                    }
                    // Runs after every branch, including error types that match none of the checks
                    // above and so show no toast.
                    GradesActivity.this.finishLoading(3);
                } catch (Exception unused) {
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("username", GradesActivity.this.username);
                hashMap.put("sess", GradesActivity.this.session);
                hashMap.put("yr", GradesActivity.this.year);
                hashMap.put("campus", GradesActivity.this.campus);
                hashMap.put("jenzid", GradesActivity.this.jenzId);
                return hashMap;
            }
        };
        // Starts with a 10-second timeout and allows one retry; with a backoff multiplier of 1.0,
        // the retry's timeout grows to 20 seconds.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1.0f));
        // The request is tagged with TAG so that onDestroy can cancel it.
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * There are three outcomes. If showResult is false, the server's msg is shown. If it is true
     * and there are rows, the list and its footer are shown. If it is true with no rows, the fixed
     * text "Not registered in this Semester" is shown.
     */
    public void showResults() {
        TextView textView;
        String str;
        if (this.showResult) {
            this.messageText.setVisibility(View.GONE);
            if (this.grades.size() > 0) {
                this.gradesList.setVisibility(View.VISIBLE);
                // The footer's TextViews are looked up again on each call from the same reused
                // footerView.
                this.passedText = (TextView) this.footerView.findViewById(com.belsadex.cairocic.R.id.text_passed);
                this.remainText = (TextView) this.footerView.findViewById(com.belsadex.cairocic.R.id.text_remain);
                this.percentageText = (TextView) this.footerView.findViewById(com.belsadex.cairocic.R.id.text_percentage);
                this.totalGpaText = (TextView) this.footerView.findViewById(com.belsadex.cairocic.R.id.text_gpa);
                this.termGpaText = (TextView) this.footerView.findViewById(com.belsadex.cairocic.R.id.text_semester_pga);
                TextView passedView = this.passedText;
                StringBuilder passedLine = new StringBuilder("Passed Courses: ");
                passedLine.append(this.passedCourses);
                passedLine.append(" courses");
                passedView.setText(passedLine.toString());
                TextView remainView = this.remainText;
                StringBuilder remainLine = new StringBuilder("Remaining courses: ");
                remainLine.append(this.remainingCourses);
                remainLine.append(" courses");
                remainView.setText(remainLine.toString());
                TextView percentageView = this.percentageText;
                StringBuilder percentageLine = new StringBuilder("Percentage: ");
                percentageLine.append(this.percentage);
                percentageView.setText(percentageLine.toString());
                TextView termGpaView = this.termGpaText;
                StringBuilder termGpaLine = new StringBuilder("Term GPA :");
                termGpaLine.append(this.termGpa);
                termGpaView.setText(termGpaLine.toString());
                TextView totalGpaView = this.totalGpaText;
                StringBuilder totalGpaLine = new StringBuilder("Your Total GPA : ");
                totalGpaLine.append(this.gpa);
                totalGpaView.setText(totalGpaLine.toString());
                // The footer is attached only after its texts are set; loadGrades removes it
                // before the next request.
                this.gradesList.addFooterView(this.footerView);
                return;
            }
            this.messageText.setVisibility(View.VISIBLE);
            this.gradesList.setVisibility(View.GONE);
            textView = this.messageText;
            str = "Not registered in this Semester";
        } else {
            this.messageText.setVisibility(View.VISIBLE);
            this.gradesList.setVisibility(View.GONE);
            textView = this.messageText;
            str = this.resultMessage;
        }
        // Shared by both message branches, which differ only in the text chosen.
        textView.setText(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel the pending grades request of this screen
        if (MyApplication.getInstance().requestQueue != null) {
            MyApplication.getInstance().requestQueue.cancelAll(TAG);
        }
    }

    /**
     * Reads the activity's grades list directly, so any change to that list must be followed by
     * notifyDataSetChanged, as loadGrades and the response handler do.
     */
    public class GradesAdapter extends BaseAdapter {

        public GradesAdapter() {
        }

        @Override
        public int getCount() {
            return GradesActivity.this.grades.size();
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
            int colorRes;
            if (view == null) {
                // A recycled view is reused as-is, so every label below is set on each call to
                // overwrite the previous row's values.
                view = LayoutInflater.from(GradesActivity.this).inflate(com.belsadex.cairocic.R.layout.grades_item_list, null);
            }
            TextView codeText = (TextView) view.findViewById(com.belsadex.cairocic.R.id.text_course_code);
            TextView nameText = (TextView) view.findViewById(com.belsadex.cairocic.R.id.text_course_name);
            TextView gradeText = (TextView) view.findViewById(com.belsadex.cairocic.R.id.text_grades);
            codeText.setText(GradesActivity.this.grades.get(i).getCourseCode());
            nameText.setText(GradesActivity.this.grades.get(i).getCourseName());
            // The grade is trimmed so values with surrounding spaces still match the color cases
            // below.
            String trim = GradesActivity.this.grades.get(i).getCourseGrade().trim();
            // An empty grade or the literal text "null" clears the grade label, which a recycled
            // view may still hold from an earlier row.
            if (!trim.isEmpty() && !trim.equals("null")) {
                gradeText.setText("Grades: " + trim);
            } else {
                gradeText.setText("");
            }
            // The A grades and P are light green, the B grades light orange, the C grades dark
            // orange, the D grades dark green, the F grades and FP colorPrimary, and anything
            // else, including an empty grade, gray2. For example, "B+" gives holo_orange_light.
            switch (trim) {
                case "A+":
                case "A":
                case "A-":
                case "P":
                    colorRes = com.belsadex.cairocic.R.color.holo_green_light;
                    break;
                case "B+":
                case "B":
                case "B-":
                    colorRes = com.belsadex.cairocic.R.color.holo_orange_light;
                    break;
                case "C+":
                case "C":
                case "C-":
                    colorRes = com.belsadex.cairocic.R.color.holo_orange_dark;
                    break;
                case "D+":
                case "D":
                case "D-":
                    colorRes = com.belsadex.cairocic.R.color.holo_green_dark;
                    break;
                case "F+":
                case "F":
                case "F-":
                case "FP":
                    colorRes = com.belsadex.cairocic.R.color.colorPrimary;
                    break;
                default:
                    colorRes = com.belsadex.cairocic.R.color.gray2;
                    break;
            }
            // The color is set on every call, so a recycled view never keeps a previous row's
            // grade color.
            gradeText.setTextColor(GradesActivity.this.getResources().getColor(colorRes));
            return view;
        }
    }
}
