/*
 * Shows a student's advising status and lets them move on to course selection or a payment order.
 * onCreateView reads the stored profile from the "CIC" preferences, wires the two buttons and
 * calls loadAdvisingData, which posts an AdvisingRequest built from this fragment's public fields.
 * AdvisingResponseListener then fills the lists, counts and preferences and calls
 * openAdvisingCourses, while AdvisingErrorListener reports failures through showErrorMessage. The
 * selected and activated counts are kept both in fields and in the preference keys
 * selected_course, selected_hours, activated_course and activated_hours, and are read back from
 * those keys whenever the screen resumes.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.advising.activation.ScheduleFragment;
import app.advising.payment.PaymentOrderDialogFragment;
import app.network.api.Urls;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.model.AdvisingMajorsheet;
import com.belsadex.cairocic.model.PaymentModel;
import com.belsadex.cairocic.model.ScheduleModel;
import com.belsadex.cairocic.utilities.MyApplication;

import java.util.ArrayList;

public class AdvisingFragment extends Fragment {
    public Button nextButton;
    public boolean advisingEnabled;
    public boolean paymentEnabled;
    public RotateLoading loadingView;
    public TextView activatedCourseText;
    /**
     * Counts of selected and activated courses and hours; the response listener stores them in
     * preferences, and onResume and openAdvisingCourses read them back from there.
     */
    public int selectedCourse = 0;
    public int selectedHours = 0;
    public int activatedCourse = 0;
    public int activatedHours = 0;
    /**
     * Course and hour ceilings; maxCourses and maxHours come from the response, and all four are
     * passed to the payment order dialog.
     */
    public int maxCourses = 0;
    public int allowedCourses = 0;
    public int maxHours = 0;
    public int allowedHours = 0;
    public String passedCourses;
    /**
     * Number of paid courses, taken from the response's payment count and compared with
     * activatedCourse when the next button is pressed.
     */
    public int paidCourses;
    public String collegeId;
    public String category;
    public String cohort;
    public String campus;
    public String studentId;
    public String gpa;
    public String refNo;
    public String sco;
    public String prog;
    public String majorId;
    public String concentration;
    public String campusId;
    public String gradeScheme;
    public String level;
    /**
     * Filled by the response listener; loadAdvisingData gives schedules and majorsheets new empty
     * lists before each request, so results do not pile up across loads.
     */
    public ArrayList<ScheduleModel> schedules;
    public ArrayList<AdvisingMajorsheet> majorsheets;
    public ArrayList<PaymentModel> payments;
    public TextView selectedCourseText;
    public TextView paidCourseText;
    /**
     * The "CIC" preferences file, opened in onCreateView; onResume depends on it, which holds
     * because onCreateView runs earlier in the fragment lifecycle.
     */
    public SharedPreferences prefs;
    public String authToken;
    public TextView messageText;
    public RotateLoading mainLoading;
    public CardView validContainer;
    public Button poButton;
    /**
     * Called by the response listener once the lists are parsed. It re-reads the four counts from
     * preferences, which the listener has just updated, refreshes the three summary texts and
     * starts AdvisingCoursesActivity with the course groups, schedules, paid count and the hour
     * and course ceilings as extras. With no course groups parsed it shows a retry message instead
     * and starts nothing.
     */
    public static void openAdvisingCourses(AdvisingFragment fragment) {
        fragment.nextButton.setVisibility(View.VISIBLE);
        if (fragment.majorsheets.size() > 0) {
            fragment.selectedCourse = fragment.prefs.getInt("selected_course", 0);
            fragment.selectedHours = fragment.prefs.getInt("selected_hours", 0);
            fragment.activatedCourse = fragment.prefs.getInt("activated_course", 0);
            fragment.activatedHours = fragment.prefs.getInt("activated_hours", 0);
            fragment.selectedCourseText.setText("(" + fragment.selectedCourse + ") Crs - (" + fragment.selectedHours + ") Hrs");
            fragment.activatedCourseText.setText("(" + fragment.activatedCourse + ") Crs - (" + fragment.activatedHours + ") Hrs");
            fragment.paidCourseText.setText("No. of Paid Courses: (" + fragment.paidCourses + ") Courses");
            Intent intent = new Intent(fragment.getActivity(), AdvisingCoursesActivity.class);
            //pass courses and max limits to advising activity
            intent.putParcelableArrayListExtra("CourseModel", fragment.majorsheets);
            intent.putParcelableArrayListExtra("ScheduleModel", fragment.schedules);
            intent.putExtra("paidCourses", fragment.paidCourses);
            intent.putExtra("MaxH", fragment.maxHours);
            intent.putExtra("MaxC", fragment.maxCourses);
            fragment.startActivity(intent);
        } else{
            fragment.showMessage("Oops! try again.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary from preferences so counts saved while another screen was in front
        // are shown on return; the paid text is left unchanged.
        selectedCourse = prefs.getInt("selected_course", 0);
        selectedHours = prefs.getInt("selected_hours", 0);
        activatedCourse = prefs.getInt("activated_course", 0);
        activatedHours = prefs.getInt("activated_hours", 0);
        selectedCourseText.setText("(" + selectedCourse + ") Crs - (" + selectedHours + ") Hrs");
        activatedCourseText.setText("(" + activatedCourse + ") Crs - (" + activatedHours + ") Hrs");
    }

    public static void showErrorMessage(AdvisingFragment fragment,String message) {
        fragment.showMessage(message);
    }

    /**
     * Replaces the main content with a text message and hides the main spinner; the smaller
     * loadingView is left for the caller to stop.
     */
    public final void showMessage(String message) {
        validContainer.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        mainLoading.setVisibility(View.GONE);
        messageText.setText(message);
    }

    public AdvisingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_advising, container, false);

        messageText = view.findViewById(R.id.text_message);
        mainLoading = view.findViewById(R.id.main_rotateloading);
        messageText.setVisibility(View.VISIBLE);
        loadingView = view.findViewById(R.id.rotateloading);

        TextView academicYearText = view.findViewById(R.id.text_academic_year);
        TextView majorText = view.findViewById(R.id.text_major);
        TextView concText = view.findViewById(R.id.text_conc);
        TextView levelText = view.findViewById(R.id.text_level);
        TextView gpaText = view.findViewById(R.id.text_gpa);
        TextView passedCoursesText = view.findViewById(R.id.text_passed_courses);
        TextView allowedCoursesText = view.findViewById(R.id.text_allowed_courses);
        TextView allowedHoursText = view.findViewById(R.id.text_allowed_hours);
        activatedCourseText = view.findViewById(R.id.text_activated_course);
        selectedCourseText = view.findViewById(R.id.text_selected_course);
        paidCourseText = view.findViewById(R.id.text_paid_course);
        validContainer = view.findViewById(R.id.card_valid_container);
        nextButton = view.findViewById(R.id.btn_next);
        poButton = view.findViewById(R.id.btn_po);
        poButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        validContainer.setVisibility(View.GONE);
        // Needs an attached activity, as is the case during onCreateView.
        prefs = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);
        // campus is trimmed because it is compared with a fixed code when choosing the URL, while
        // campusId keeps the raw stored value and is the one the request sends.
        collegeId = prefs.getString("StudentCICID", "").trim();
        campus = prefs.getString("campus", "").trim();
        authToken = prefs.getString("cictoken", "");
        studentId = prefs.getString("StudentJENZID", "");
        prog = prefs.getString("prog", "");
        majorId = prefs.getString("majorId", "");
        concentration = prefs.getString("conc", "");
        sco = prefs.getString("sco", "");
        cohort = prefs.getString("cohort", "");
        campusId = prefs.getString("campus", "");
        // Not held by the stored profile; Volley refuses null values.
        category = gpa = refNo = gradeScheme = level = passedCourses = "";

        schedules = new ArrayList<>();
        majorsheets = new ArrayList<>();
        payments = new ArrayList<>();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With advisingEnabled set and a positive course allowance already reached in
                // hours or courses, the student goes to ScheduleFragment unless fewer courses are
                // activated than paid; every other case reloads the data. For example
                // allowedCourses 6, allowedHours 18, activatedCourse 6 and paidCourses 6 opens the
                // schedule, while paidCourses 7 reloads.
                if (advisingEnabled) {
                    if (allowedCourses > 0 && (activatedHours >= allowedHours || activatedCourse >= allowedCourses)) {
                        if (activatedCourse < paidCourses) {
                            loadAdvisingData();
                        } else {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            ScheduleFragment fragment = new ScheduleFragment();
                            transaction.replace(R.id.container, fragment, "scheduleFragment");
                            transaction.commit();
                        }
                    } else {
                        loadAdvisingData();
                    }
                } else {
                    loadAdvisingData();
                }
            }
        });

        poButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the values current at the moment of the click, including the
                // payments list.
                new PaymentOrderDialogFragment(paymentEnabled,paidCourses,maxCourses,allowedCourses,maxHours,allowedHours,payments).show(getActivity().getSupportFragmentManager(), "createPaymentOrderFragment");
            }
        });

        // The first load starts as soon as the view is built; later loads come from the next
        // button.
        loadAdvisingData();
        return view;
    }

    /**
     * Resets both result lists, shows "Please Wait..." and the small spinner and hides both
     * buttons, then queues the POST; the listeners fill the lists and stop the spinner.
     */
    private void loadAdvisingData() {
        majorsheets = new ArrayList<>();
        schedules = new ArrayList<>();
        paidCourseText.setVisibility(View.VISIBLE);
        paidCourseText.setText("Please Wait...");
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        nextButton.setVisibility(View.GONE);
        poButton.setVisibility(View.GONE);
        String majorsheetsurl;
        // Campus EG06 uses its own major sheet URL; every other campus, including an empty one,
        // uses the default.
        if (campus.equals("EG06")) {
            majorsheetsurl = Urls.zcicMajorSheetUrl;
        } else {
            majorsheetsurl = Urls.majorSheetUrl;
        }
        Request<String> majorsheetRequest = new AdvisingRequest(this, Request.Method.POST, majorsheetsurl, new AdvisingResponseListener(this), new AdvisingErrorListener(this));
        // A 30 second timeout with one retry; Volley grows the timeout by the backoff multiplier
        // of 1, so the retry waits up to 60 seconds.
        majorsheetRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        MyApplication.getInstance().addToRequestQueue(majorsheetRequest, "AdvisingFragment");
    }
}
