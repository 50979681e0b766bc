/*
 * Dialog that lists the meeting slots of one course and lets the student pick one meeting of each
 * type, then saves or deletes that choice on the server. onCreateDialog finds the course in
 * AdvisingCoursesActivity's static majorsheets by category and course index. It loads the meetings
 * with a POST whose reply LoadMeetingsListener turns into the meetings list, and it wires the
 * save, delete and cancel buttons. Checkbox clicks go through toggleMeeting and
 * selectGroupMeeting, which keep one selection per type and reject slots that clash with the
 * static schedules list or with other selected types. The static registerCourse, unregisterCourse
 * and showMessage take this dialog and update the shared schedule, the stored course counters and
 * the title event.
 */
package app.advising.meetings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.network.api.Urls;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.model.CourseModel;
import com.belsadex.cairocic.model.EventBusMessage;
import com.belsadex.cairocic.model.MeetingModel;
import com.belsadex.cairocic.model.ScheduleModel;
import com.belsadex.cairocic.utilities.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each MeetingModel's mtgSelect holds the selection state used throughout: 1 selected, 0 not
 * selected, -1 full (max_reg is "0").
 */
public class SetMeetingsFragment extends DialogFragment {

    public CourseModel course;
    public Button saveButton, deleteButton, cancelButton;
    public TextView titleView, messageView;
    public ListView listView;
    public ArrayList<MeetingModel> meetings;
    /**
     * Indices into AdvisingCoursesActivity.schedules of entries whose meeting number matched a
     * meeting checked by markScheduledMeeting; hasTimeClash skips them, so a course being
     * re-edited does not clash with its own scheduled meetings.
     */
    public ArrayList<Integer> conflictIndices;
    /**
     * Empty until read from preferences; the value "EG06" switches every request to the zcic URLs.
     */
    public String campus = "";
    public String cicToken,studentId,studentProgram;
    public SharedPreferences prefs;
    public RotateLoading loadingView;
    /**
     * Set by LoadMeetingsListener when any loaded meeting has type LC, LB or TU; the save button
     * then requires a selection of that type.
     */
    public boolean hasLecture = false, hasLab = false, hasTutorial = false;
    /**
     * registered 1 means the course was opened as already registered: the delete button shows and
     * registerCourse does not raise the counters again.
     */
    public int categoryIndex, registered = 0,courseIndex;
    public MeetingAdapter meetingAdapter;


    /**
     * Used when the framework recreates the fragment; the indices then come from the arguments in
     * onCreateDialog.
     */
    public SetMeetingsFragment() {
    }

    /**
     * categoryIndex picks the sheet in majorsheets and courseIndex the course within it.
     */
    public SetMeetingsFragment(int categoryIndex,int courseInedx, int registered) {
        this.categoryIndex = categoryIndex;
        this.registered = registered;
        this.courseIndex =courseInedx;
        // Also kept in the arguments, which a dialog the framework recreates gets back.
        Bundle arguments = new Bundle();
        arguments.putInt("categoryIndex", categoryIndex);
        arguments.putInt("courseIndex", courseInedx);
        arguments.putInt("registered", registered);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The arguments overwrite the fields, so a dialog recreated through the no-arg constructor
        // still finds its course.
        if (getArguments() != null) {
            categoryIndex = getArguments().getInt("categoryIndex");
            courseIndex = getArguments().getInt("courseIndex");
            registered = getArguments().getInt("registered");
        }
        // Both indices must still be valid for the static majorsheets list, or this lookup throws.
        course = AdvisingCoursesActivity.majorsheets.get(categoryIndex).getArrayList().get(courseIndex);
        View v = inflater.inflate(R.layout.fragment_set_meetings, null);
        builder.setView(v);


        listView = (ListView) v.findViewById(R.id.list_view);
        saveButton = (Button) v.findViewById(R.id.btn_save);
        deleteButton = (Button) v.findViewById(R.id.btn_delete);
        cancelButton = (Button) v.findViewById(R.id.btn_cancel);
        titleView = (TextView) v.findViewById(R.id.text_title);

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Each type offered by the loaded meetings needs one ticked meeting; the lab check
                // runs first, so its message wins when several types are missing.
                if (hasLab && !hasSelectedType("LB")) {
                    Toast.makeText(getActivity(), "You Should Select Lab Meeting", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (hasLecture && !hasSelectedType("LC")) {
                    Toast.makeText(getActivity(), "You Should Select Lecture Meeting", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (hasTutorial && !hasSelectedType("TU")) {
                    Toast.makeText(getActivity(), "You Should Select Tutorial Meeting", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray meetingsArray = new JSONArray();
                for (int i = 0; i < meetings.size(); i++) {
                    final MeetingModel m = meetings.get(i);
                    // Only ticked meetings are sent; full (-1) and unticked (0) ones are skipped.
                    if (m.getMtgSelect() == 1) {
                        JSONObject meetingObj = new JSONObject();
                        try {
                            meetingObj.put("id",studentId);
                            meetingObj.put("crsno",course.getCrs_no());
                            meetingObj.put("mtgno",m.getMtg_no());
                            // The type code "in" is sent as sec "in", and every other type as
                            // "ms".
                            String sec =m.getIm().equals("in")?"in":"ms";
                            meetingObj.put("sec",sec);
                            meetingObj.put("prog",studentProgram);
                            meetingObj.put("cat",campus);
                            meetingsArray.put(meetingObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // When nothing is ticked, no request is made and the dialog stays as it is.
                if (meetingsArray.length() > 0) {
                    final String postData = meetingsArray.toString();
                    loadingView.start();
                    // All three buttons are hidden while the request runs, so the buttons cannot
                    // start a second save or a delete before the reply.
                    cancelButton.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("Please wait...");
                    String url = Urls.setMeetingUrl;
                    if (campus.equals("EG06"))
                        url = Urls.zcicSetMeetingUrl;

                    // The selected meetings go as the JSON array body; the response and failure
                    // handlers get this dialog so they can update it.
                    Request<String> request = new RequestDataRequest(SetMeetingsFragment.this, Request.Method.POST, url, new MeetingsResponseHandler(SetMeetingsFragment.this), new MeetingsFailureHandler(SetMeetingsFragment.this), postData);
                    // Volley retry policy: a 10000 ms timeout, one retry and a backoff multiplier
                    // of 1.0.
                    request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
                    MyApplication.getInstance().addToRequestQueue(request, "SetMeetingsFragment");

                }


            }

        });


        // Delete sends no selection body; CrsRequest gets only this dialog, and the buttons are
        // hidden as on save.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadingView.start();
                cancelButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
              messageView.setText("Please wait...");
                String url = Urls.deleteMeetingUrl;
                if (campus.equals("EG06"))
                    url = Urls.zcicDeleteMeetingUrl;

                Request<String> request = new CrsRequest(SetMeetingsFragment.this, Request.Method.POST, url, new JsonResponseListener(SetMeetingsFragment.this), new ErrorResponseListener(SetMeetingsFragment.this));
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
                MyApplication.getInstance().addToRequestQueue(request, "SetMeetingsFragment");


            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
        // The click listeners above read these two views only when clicked, by which time they are
        // bound here.
        loadingView = (RotateLoading) v.findViewById(R.id.rotateloading);
        messageView = (TextView) v.findViewById(R.id.text_message);
        messageView.setVisibility(View.GONE);

        if(this.registered==0){
            deleteButton.setVisibility(View.GONE);
        }else{
            deleteButton.setVisibility(View.VISIBLE);
        }
        // The lists are created before the load request is queued, because LoadMeetingsListener
        // appends to them.
        meetings = new ArrayList<MeetingModel>();
        conflictIndices = new ArrayList<Integer>();
        meetingAdapter = new MeetingAdapter();
        listView.setAdapter(meetingAdapter);


        // Preferences file "CIC" supplies campus, token, student id and program; a missing key
        // gives an empty string.
        prefs = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);

        campus = prefs.getString("campus", "").trim();
        cicToken = prefs.getString("cictoken", "").trim();
        studentId = prefs.getString("StudentJENZID","").trim();
        studentProgram = prefs.getString("prog","").trim();

        // A course whose meeting string is empty makes no load request; the title and the button
        // visibility then stay as the layout sets them.
        if (!course.getMtgs().equals("")) {
            titleView.setText(course.getTitle());
            loadingView.start();
            messageView.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            // Save and delete stay hidden until LoadMeetingsListener decides from the reply
            // whether to show them.
            deleteButton.setVisibility(View.GONE);
            String url = Urls.courseMeetingsUrl;
            if (campus.equals("EG06"))
                url = Urls.zcicCourseMeetingsUrl;

            Request<String> m = new MeetingsRequest(SetMeetingsFragment.this, Request.Method.POST, url, new LoadMeetingsListener(SetMeetingsFragment.this), new MeetingsErrorHandler(SetMeetingsFragment.this));
            m.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
            MyApplication.getInstance().addToRequestQueue(m, "SetMeetingsFragment");


        }
        Log.e("Samir",course.getMtgs());
        Dialog dialog = builder.create();
        // A transparent window background lets the inflated layout draw the dialog's visible
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }



    /**
     * Applies a successful save locally: it drops the course's old schedule entries, adds each
     * ticked meeting as a ScheduleModel, raises the counters only for a first registration, marks
     * the course registered and posts an "Update Title" event. The dialog then shows only the
     * cancel button, labelled Done.
     */
    public static void registerCourse(SetMeetingsFragment d) {
        // Removing first makes a re-save replace the course's earlier meetings instead of adding
        // beside them.
        d.removeCourseFromSchedule(d.course.getCrs_no());
        for (int i = 0; i < d.meetings.size(); i++) {
            MeetingModel m = d.meetings.get(i);
            if (m.getMtgSelect() == 1) {
                ScheduleModel scheduleModel = new ScheduleModel();
                scheduleModel.setBeg_tm(m.getBeg_tm());
                scheduleModel.setEnd_tm(m.getEnd_tm());
                scheduleModel.setRoom(m.getRoom());
                scheduleModel.setDays(m.getDays());
                scheduleModel.setMtg_no(m.getMtg_no());
                scheduleModel.setIm(m.getIm());
                scheduleModel.setCrsTitle(d.course.getTitle());
                scheduleModel.setCrs_no(d.course.getCrs_no());
                scheduleModel.setInst_name(m.getInstr());
                // A result of 1 means a schedule entry already has this meeting number, so no
                // duplicate is added; the call also appends to conflictIndices.
                int check = d.markScheduledMeeting(m.getMtg_no());
                if (check == 0) {
                    AdvisingCoursesActivity.schedules.add(scheduleModel);
                }
            }
        }
        // A course that was already registered keeps its counters. For example, 3 courses and 9
        // hours plus a new 3-hour course become 4 and 12. The hours string must parse as an int.
        if (d.registered == 0) {
            AdvisingCoursesActivity.selectedCourses++;
            AdvisingCoursesActivity.selectedHours += Integer.parseInt(d.course.getHrs());
            SharedPreferences.Editor e = d.prefs.edit();
            e.putInt("selected_course", AdvisingCoursesActivity.selectedCourses);
            e.putInt("selected_hours", AdvisingCoursesActivity.selectedHours);
            e.apply();

        }


        // Sets the flag on the same CourseModel that onCreateDialog read from the static sheet.
        AdvisingCoursesActivity.majorsheets.get(d.categoryIndex).getArrayList().get(d.courseIndex).setRegistered(1);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(1, "Update Title"));

        d.saveButton.setVisibility(View.GONE);
        d.deleteButton.setVisibility(View.GONE);
        d.cancelButton.setVisibility(View.VISIBLE);
        d.cancelButton.setText("Done");
        d.messageView.setVisibility(View.VISIBLE);
        d.messageView.setText("Course has been added you can check it in your schedule");
        d.listView.setVisibility(View.GONE);


    }

    /**
     * Undoes a registration after a delete: it removes the course's schedule entries, lowers the
     * course count (not below 0) and the hours, stores both, marks the course unregistered, posts
     * the title event and closes the dialog.
     */
    public static void unregisterCourse(SetMeetingsFragment d) {
        d.removeCourseFromSchedule(d.course.getCrs_no());

        if (AdvisingCoursesActivity.selectedCourses > 0) {
            AdvisingCoursesActivity.selectedCourses--;

        }
        // The hours are subtracted with no floor, unlike the course count; for example, 12 hours
        // minus a 3-hour course gives 9.
        AdvisingCoursesActivity.selectedHours -= Integer.parseInt(d.course.getHrs());
        SharedPreferences.Editor e = d.prefs.edit();
        e.putInt("selected_course", AdvisingCoursesActivity.selectedCourses);
        e.putInt("selected_hours", AdvisingCoursesActivity.selectedHours);
        e.apply();

        AdvisingCoursesActivity.majorsheets.get(d.categoryIndex).getArrayList().get(d.courseIndex).setRegistered(0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(1, "Update Title"));

        d.dismiss();
    }

    /**
     * Shows msg in the dialog's message line and leaves the buttons and the list unchanged.
     */
    public static void showMessage(SetMeetingsFragment d,String msg){
        d.messageView.setVisibility(View.VISIBLE);

        d.messageView.setText(msg);

    }

    /**
     * Rows are looked up by position in the outer meetings list; getItem returns null and
     * getItemId returns 0.
     */
    public class MeetingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return meetings.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as it is, so every view in it is set again below.
            if (view == null)
                view = LayoutInflater.from(getActivity()).inflate(R.layout.meetings_item_list, null);
            final MeetingModel meeting = meetings.get(position);

            TextView headerView = (TextView) view.findViewById(R.id.text_header);
            TextView titleView = (TextView) view.findViewById(R.id.title);

            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_meeting);
            // A meeting whose max_reg is "0" is shown disabled as Max and marked -1 on every bind,
            // overriding any earlier state; selectGroupMeeting treats -1 as full.
            if (meeting.getMax().equals("0")) {
                checkBox.setText("Max");
                checkBox.setEnabled(false);
                meetings.get(position).setMtgSelect(-1);

            } else {
                checkBox.setText("");
                checkBox.setEnabled(true);
            }
            // Only 1 shows as ticked; 0 and -1 both show unticked.
            if (meeting.getMtgSelect() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Independent meetings toggle on their own, with no clash check and no
                    // one-per-type rule; other types go through toggleMeeting.
                    if (meeting.getIm().equals("in")) {
                        if (checkBox.isChecked()) {
                            meetings.get(position).setMtgSelect(1);
                        } else {
                            meetings.get(position).setMtgSelect(0);
                        }
                    } else {
                        if (checkBox.isChecked()) {
                            toggleMeeting(SetMeetingsFragment.this, 1, position);
                        } else {
                            toggleMeeting(SetMeetingsFragment.this, 0, position);

                        }
                    }


                }
            });
            String title = "";
            if (meeting.getIm().equals("in")) {
                headerView.setText("Independent Meetings");
                title = "Refer to Doctor";
            } else {
                String dayText = "";

                // Only single-day patterns get a name, for example "U------" gives Sunday; any
                // other pattern leaves the day text empty.
                String day = meeting.getDays().trim();
                switch (day) {
                    case "U------":
                        dayText = "Sunday";
                        break;
                    case "-M-----":
                        dayText = "Monday";
                        break;

                    case "--T----":
                        dayText = "Tuesday";
                        break;

                    case "---W---":
                        dayText = "Wednesday";
                        break;

                    case "----R--":
                        dayText = "Thursday";
                        break;
                }

                String type = "";

                String im = meeting.getIm().trim();
                // A type code outside LC, LB and TU leaves the type word empty in the header.
                switch (im) {
                    case "LC":
                        type = "Lecture";
                        break;
                    case "LB":
                        type = "Lab";
                        break;

                    case "TU":
                        type = "Tutorial";
                        break;

                }

                headerView.setText(dayText + " " + type + " Room:" + meeting.getRoom().trim());
                title = "From: " + meeting.getBeg_tm() + " To:" + meeting.getEnd_tm() + " " + meeting.getTitle().trim();
            }
            titleView.setText(title);

            return view;
        }
    }



    // Returns true when the given slot starts inside a scheduled meeting or a selected one of another type on the same day.
    public final boolean hasTimeClash(String from, String to, String day, String im) {
        // The first pass covers the shared schedule and skips indices in conflictIndices. A clash
        // needs the same day string and either the same slot or a start within [begin, end) of the
        // entry. For example, a start of 1000 against 0900-1030 on the same day clashes, while
        // 1030 does not.
        for (int i = 0; i < AdvisingCoursesActivity.schedules.size(); i++) {
            if (!conflictIndices.contains(i)) {

                ScheduleModel s = AdvisingCoursesActivity.schedules.get(i);
                String sDays = s.getDays();
                int stm = Integer.parseInt(s.getBeg_tm());
                int etm = Integer.parseInt(s.getEnd_tm());
                int sfrom = Integer.parseInt(from);
                // the end time is only parsed, which rejects a malformed value
                Integer.parseInt(to);
                Log.e("samir","CheckingScd1 SelectedDay:"+day+" SchDay:"+sDays+" SeelctFrom:"+from+" ScFrom:"+stm+" SeelctTo:"+to+" ScTo:"+etm);

                if (day.equals(sDays) && from.equals(s.getBeg_tm()) && to.equals(s.getEnd_tm())) {
                    Log.e("samir","CheckingScd1 SelectedDay:"+day+" SchDay:"+sDays+" SeelctFrom:"+from+" ScFrom:"+stm+" SeelctTo:"+to+" ScTo:"+etm);

                    return true;
                }else if(day.equals(sDays) && sfrom>=stm && sfrom<etm){
                    Log.e("samir","CheckingScd2 SelectedDay:"+day+" SchDay:"+sDays+" SeelctFrom:"+from+" ScFrom:"+stm+" SeelctTo:"+to+" ScTo:"+etm);

                    return true;

                }
            }
        }
        // Meetings already selected in this dialog count too, except those of the same type, which
        // the new selection replaces.
        for (int i = 0; i < meetings.size(); i++) {
            MeetingModel s = meetings.get(i);



            // The times are parsed for every meeting, ticked or not, so a non-numeric time
            // anywhere in the list throws.
            int etm = Integer.parseInt(s.getEnd_tm());
            int stm = Integer.parseInt(s.getBeg_tm());
            int sfrom = Integer.parseInt(from);

            // Ticked meetings of the same type are ignored, because toggleMeeting and
            // selectGroupMeeting untick them when the new one is set.
            if (s.getMtgSelect() == 1 && !im.equals(s.getIm())) {
                if (day.equals(s.getDays()) && from.equals(s.getBeg_tm()) && to.equals(s.getEnd_tm())) {
                    Log.e("samir", "CheckingM1 SelectedDay:" + day + " mDay:" + s.getDays() + " SeelctFrom:" + from + " mFrom:" + s.getBeg_tm() + " SeelctTo:" + to + " mTo:" + s.getEnd_tm());
                    return true;
                } else if(day.equals(s.getDays()) && sfrom>=stm && sfrom<etm){
                    Log.e("samir","CheckingM2 SelectedDay:"+day+" mDay:"+s.getDays()+" SeelctFrom:"+from+" mFrom:"+s.getBeg_tm()+" SeelctTo:"+to+" mTo:"+s.getEnd_tm());

                    return true;

                }
            }
        }

        return false;
    }

    // Sets the selection of every meeting in the group; meetings of the same type in other groups are cleared.
    public final void selectGroupMeeting(int select, String grp, String im) {
        // Walks the list once; a meeting belongs to the group when both grp and im match. Meetings
        // of the same type in other groups are always unticked, so one group per type stays
        // selected.
        for (int i = 0; i < meetings.size(); i++) {
            if (grp.equals(meetings.get(i).getGrp()) && im.equals(meetings.get(i).getIm())) {
                if (select == 1) {
                    if (hasTimeClash(meetings.get(i).getBeg_tm(), meetings.get(i).getEnd_tm(), meetings.get(i).getDays(), im)) {
                        // The recursive call with 0 unticks every meeting of this type, including
                        // group members already ticked earlier in this walk; the break then ends
                        // the walk.
                        selectGroupMeeting(0, grp, im);

                        Toast.makeText(getActivity(), "Clashed", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // A full member (-1) rejects the whole group in the same way as a clash.
                        if(meetings.get(i).getMtgSelect()==-1){
                            selectGroupMeeting(0, grp, im);

                            Toast.makeText(getActivity(), "Maximum Capacity reached", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            meetings.get(i).setMtgSelect(select);
                        }
                    }
                } else {
                    meetings.get(i).setMtgSelect(0);
                }
            } else if (!grp.equals(meetings.get(i).getGrp()) && im.equals(meetings.get(i).getIm())) {
                meetings.get(i).setMtgSelect(0);

            }
        }


    }

    /**
     * Handles checkbox clicks for meetings that are not independent. Ungrouped meetings (grp empty
     * or the literal "null") are handled here and grouped ones by selectGroupMeeting; the list is
     * redrawn in both cases so the checkboxes match the model.
     */
    public static void toggleMeeting(SetMeetingsFragment d,int select, int index) {
        String grp = d.meetings.get(index).getGrp();
        String im = d.meetings.get(index).getIm();
        String beg_tm = d.meetings.get(index).getBeg_tm();
        String end_tm = d.meetings.get(index).getEnd_tm();
        String days = d.meetings.get(index).getDays();
        if (grp.equals("") || grp.equals("null")) {
            if (select == 1) {
                // On a clash the model is unticked, and the redraw at the end unticks the checkbox
                // too.
                if (d.hasTimeClash(beg_tm, end_tm, days, im)) {
                    d.meetings.get(index).setMtgSelect(0);
                    Toast.makeText(d.getActivity(), "Clashed", Toast.LENGTH_SHORT).show();

                } else {
                    // Ticks the clicked meeting and unticks every other meeting of its type, which
                    // keeps one selection per type.
                    for (int i = 0; i < d.meetings.size(); i++) {
                        if(i == index && im.equals(d.meetings.get(i).getIm())){
                            d.meetings.get(i).setMtgSelect(1);

                        }else if (im.equals(d.meetings.get(i).getIm())) {
                            d.meetings.get(i).setMtgSelect(0);

                        }
                    }

                }

            } else {
                d.meetings.get(index).setMtgSelect(0);
            }

        } else {
            d.selectGroupMeeting(select, grp, im);
        }
        d.meetingAdapter.notifyDataSetChanged();
    }

    /**
     * Static wrapper that lets LoadMeetingsListener run the check against this dialog.
     */
    public static int checkScheduled(SetMeetingsFragment d,String meetingNo) {

        return d.markScheduledMeeting(meetingNo);
    }

    // Returns 1 and remembers the schedule index when the meeting is already scheduled, else 0.
    public final int markScheduledMeeting( String meetingNo) {
        // Stops at the first schedule entry with this meeting number; each call that matches
        // appends the index again, so repeated calls can add duplicates.
        for (int i = 0; i < AdvisingCoursesActivity.schedules.size(); i++) {
            if (AdvisingCoursesActivity.schedules.get(i).getMtg_no().equals(meetingNo)) {
                conflictIndices.add(i);
                return 1;
            }

        }
        return 0;

    }

    /**
     * True when any ticked meeting has the given type code; the save button uses it for each
     * required type.
     */
    public final boolean hasSelectedType(String type) {
        for (int i = 0; i < meetings.size(); i++) {
            if (meetings.get(i).getMtgSelect() == 1 && meetings.get(i).getIm().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public final void removeCourseFromSchedule(String crs_no) {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from the list inside a loop would raise; every entry with this course number goes, and
        // no match leaves the list unchanged.
        Iterator<ScheduleModel> i = AdvisingCoursesActivity.schedules.iterator();

        while (i.hasNext()) {
            ScheduleModel m = i.next();
            if (m.getCrs_no().equals(crs_no)) {
                i.remove();
            }
        }
    }
}
