/*
 * Shows a student's attendance for one course as an expandable list, with one group per meeting
 * type and optional dated sessions as children. onCreateView reads the student's ids and token
 * from the "CIC" preferences and sends one of two POST requests depending on campus. On the main
 * campus a JSON-body request is answered by AttendanceResponseListener and
 * AttendanceErrorListener. Other campuses use a form-parameter request answered by parseAttendance
 * and onAttendanceError. Both paths fill attendModels, attach AttendanceListAdapter when it is
 * non-empty or show a message otherwise, and stop the loader. Fields are public so those request
 * and listener classes can read them, and they must be set before a request is queued.
 */
package app.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.network.api.Urls;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import shared.session.SessionHelper;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.AttendDetailsModel;
import com.belsadex.cairocic.model.AttendModel;
import com.belsadex.cairocic.utilities.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class AttendanceFragment extends Fragment {


    // keep course code
    public String courseCode;
    /**
     * Group data for the list, created empty in onCreateView; each entry's details list supplies
     * that group's children.
     */
    public ArrayList<AttendModel> attendModels;
    /**
     * Student id from preferences; sent as "cicid" in form parameters and as "ss_no" in the JSON
     * body.
     */
    public String studentId;
    /**
     * These values come from preferences and are only sent by the form-parameter request.
     */
    public String jenzId;
    public String sco;
    public String majorId;
    /**
     * Session token from preferences, sent as the "token" form parameter.
     */
    public String token;
    /**
     * Volley tag the attendance requests are queued under.
     */
    public String tag = "AttendanceFragment";

    /**
     * The "CIC" preferences, opened in onCreateView.
     */
    public SharedPreferences preferences;
    // UI references
    public ExpandableListView expandableListView;
    /**
     * Started before a request is queued and stopped once a response or error is handled.
     */
    public RotateLoading loader;

    /**
     * Hidden until a no-data or error message must be shown.
     */
    public TextView messageView;

    public AttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments courseCode stays null and is sent that way.
        if (getArguments() != null) {
            // Get course data
            courseCode = getArguments().getString("Code");
            getArguments().getString("Name");
        }
        Log.e("alex", courseCode);
    }

    /**
     * class of Attendance adapter
     */
    public class AttendanceListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // One group per AttendModel in the shared list.
            return attendModels.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Children are the entry's details; the main-campus listener gives each entry an empty
            // details list, so those groups have no children.
            return attendModels.get(groupPosition).getAttendDetailsModel().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are not stable because every group and child id is returned as 0.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled header row when one is given; otherwise it inflates a new one.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.header_attend_item_list, null);
            }
            TextView text_im =
                    (TextView) convertView.findViewById(R.id.text_im);
            TextView text_attend_ =
                    (TextView) convertView.findViewById(R.id.text_attend);
            TextView text_per =
                    (TextView) convertView.findViewById(R.id.text_per);


            // Maps LC, TU and LB to readable labels; any other code is shown with its day, e.g.
            // code "XX" with day "Sun" gives "XX - Sun".
            String lab = attendModels.get(groupPosition).getIm().equals("LC") ? "Lecture" :
                    attendModels.get(groupPosition).getIm().equals("TU") ? "Tutorial" :
                            (attendModels.get(groupPosition).getIm().equals("LB") ? "Lab" : attendModels.get(groupPosition).getIm() + " - " + attendModels.get(groupPosition).getDay());

            text_im.setText(lab);
            // Builds text such as "9 Attended From 12 Taken" from the entry's times and taken
            // strings.
            text_attend_.setText(attendModels.get(groupPosition).getTimes() + " Attended From " + attendModels.get(groupPosition).getTaken() + " Taken");
            // The cast drops the fraction, so 64.9 shows as 64.
            int per = (int) attendModels.get(groupPosition).getPer();
            text_per.setText(per + "%");
            // Colours by band: 64 gets red with white text, 67 gets yellow with red text, and 70
            // or more gets white with gray text.
            if (per < 65) {
                text_per.setBackgroundColor(Color.RED);
                text_per.setTextColor(Color.WHITE);
            } else if (per < 70) {
                text_per.setBackgroundColor(Color.YELLOW);
                text_per.setTextColor(Color.RED);
            } else {
                text_per.setBackgroundColor(Color.WHITE);
                text_per.setTextColor(Color.GRAY);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Reuses a recycled child row when one is given; otherwise it inflates a new one.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.attend_content_item_list, null);
            }

            TextView text_im =
                    (TextView) convertView.findViewById(R.id.text_title);

            AttendDetailsModel content = attendModels.
                    get(groupPosition).getAttendDetailsModel().get(childPosition);
            // Produces a line such as "Sun 1/2 Room:B12 Week:3" from the session fields.
            StringBuilder n = new StringBuilder();
            n.append(content.getDay()).append(" ").append(content.getDate()).
                    append(" Room:").append(content.getRoom()).append(" Week:")
                    .append(content.getWeek());
            // The time is added only when it has text; a JSON null read through getString arrives
            // as the literal "null", so that value is skipped too.
            if (!content.getTime().equals("null") && !content.getTime().equals(""))
                n.append(" ").append(content.getTime());
            text_im.setText(n.toString());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Session rows display information only and cannot be selected.
            return false;
        }
    }


    /**
     * Response handler for the other-campus request, expecting
     * {"data":[{day,room,from,to,im,per,times,taken,details:[{id,room,date,time,day,Week}]}]}.
     * Each parsed entry is appended as soon as it is complete. A missing key or a non-numeric per
     * jumps to the catch, where entries already appended stay in the list but no adapter is
     * attached.
     */
    public void parseAttendance(String response) {
        Log.e("alex", response);
        try {
            JSONObject res = new JSONObject(response);
            JSONArray attends = res.getJSONArray("data");
            Log.e("alex", String.valueOf(attends.length()));
            for (int i = 0; i < attends.length(); i++) {
                AttendModel attendModel = new AttendModel();
                JSONObject def = (JSONObject) attends.get(i);
                attendModel.setDay(def.getString("day"));
                attendModel.setRoom(def.getString("room"));
                attendModel.setFrom(def.getString("from"));
                attendModel.setTo(def.getString("to"));
                attendModel.setIm(def.getString("im"));
                // per arrives as text, e.g. "87.5" becomes 87.5 and is later shown as 87%.
                attendModel.setPer(Float.parseFloat(def.getString("per")));
                attendModel.setTimes(def.getString("times"));
                attendModel.setTaken(def.getString("taken"));
                ArrayList<AttendDetailsModel> attendDetailsModels = new ArrayList<>();
                JSONArray details = def.getJSONArray("details");
                for (int j = 0; j < details.length(); j++) {
                    AttendDetailsModel attendDetailsModel = new AttendDetailsModel();
                    JSONObject c = (JSONObject) details.get(j);
                    attendDetailsModel.setId(c.getString("id"));
                    attendDetailsModel.setRoom(c.getString("room"));
                    attendDetailsModel.setDate(c.getString("date"));
                    attendDetailsModel.setTime(c.getString("time"));
                    attendDetailsModel.setDay(c.getString("day"));
                    // This key is read with a capital W, unlike the others.
                    attendDetailsModel.setWeek(c.getString("Week"));
                    attendDetailsModels.add(attendDetailsModel);
                }
                attendModel.setAttendDetailsModel(attendDetailsModels);
                // add attendance entry to list
                attendModels.add(attendModel);
                Log.e("alex", String.valueOf(attendModels.size()));
            }
            // Attaches a fresh adapter only when at least one entry was parsed.
            if (attendModels.size() > 0) {
                expandableListView.setAdapter(new AttendanceListAdapter());
            } else {
                showMessageText("Currently there is no  Attendance");
            }
            // Stops the spinner after the list or the no-data message is in place.
            if (loader.isStart())
                loader.stop();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Log.e("alex", e.getMessage());
            showMessageText("Oops! something wrong.");
            if (loader.isStart())
                loader.stop();
        }
    }


    /**
     * Error handler for the other-campus request. It follows the same steps as
     * AttendanceErrorListener: a generic message and loader stop, then type-specific text, with
     * detached-fragment resource errors caught.
     */
    public void onAttendanceError(VolleyError error) {
        showMessageText("Oops! something wrong.");
        if (loader.isStart())
            loader.stop();
        try {
            if (error instanceof TimeoutError || error instanceof
                    NoConnectionError)
                showMessageText(getString(R.string.error_timeout));
            else if (error instanceof AuthFailureError)
                showMessageText(getString(R.string.error_auth_failure));
            else if (error instanceof ServerError)
                showMessageText(getString(R.string.error_server));
            else if (error instanceof NetworkError)
                showMessageText(getString(R.string.error_network));
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views and loads identity values. It resets attendModels, then queues exactly one
     * request whose handlers fill the list later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate
                (R.layout.fragment_attendance, container, false);
        // get listview instance
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);

        // get loader instance
        loader = (RotateLoading) view.findViewById(R.id.rotateloading);
        // message text
        messageView = (TextView) view.findViewById(R.id.text_message);
        // Hidden so no message area shows while loading.
        messageView.setVisibility(View.GONE);
        // Private-mode preferences named "CIC" supply the ids and token below.
        preferences = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);

        // Get user data to be sent.
        studentId = preferences.getString("StudentCICID", "").trim();
        // Missing keys fall back to "" and values are trimmed of surrounding whitespace.
        jenzId = preferences.getString("StudentJENZID", "").trim();
        sco = preferences.getString("sco", "").trim();
        majorId = preferences.getString("majorId", "").trim();
        Log.e("Alex", sco);
        Log.e("Alex", majorId);
        String url;
        // session token
        token = preferences.getString("cictoken", "").trim();
        // Initialize data
        attendModels = new ArrayList<>();
        // Only the campus value "MAIN" takes the JSON-body path; any other value takes the
        // form-parameter path.
        if (SessionHelper.getCampus(getActivity()).equals("MAIN")) {
            url = Urls.studentAttendanceUrl;
            // Started before queueing so the spinner is already running when a handler stops it.
            loader.start();
            // Post param to get attendance.
            StringRequest request = new AttendanceBodyRequest(this, Request.Method.POST, url, new AttendanceResponseListener(this),
                    new AttendanceErrorListener(this));
            // Uses a 10000 ms timeout with one retry; with the default backoff multiplier of 1 the
            // retry timeout grows to 10000 + 10000 × 1 = 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the RequestQueue.
            MyApplication.getInstance().addToRequestQueue(request, tag);
        } else {
            url = Urls.zcicCourseAddendsUrl;
            loader.start();
            // Method references route the result to parseAttendance and the error to
            // onAttendanceError in this fragment.
            StringRequest request = new AttendParamsRequest(this, Request.Method.POST, url, this::parseAttendance,
                    this::onAttendanceError);
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the RequestQueue.
            MyApplication.getInstance().addToRequestQueue(request, tag);
        }

        // Returns right away; the list fills asynchronously when Volley delivers the response.
        return view;
    }

    /***
     * Shows the given message in the message view of the fragment.
     */
    public static void showMessageOn(AttendanceFragment f, String message) {
        // Static entry point used by the listener classes; it delegates to showMessageText.
        f.showMessageText(message);
    }

    public final void showMessageText(String message) {
        // Exceptions such as messageView still being null are caught, so showing a message never
        // throws to the caller.
        try {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } catch (Exception e) {
        }
    }
}
