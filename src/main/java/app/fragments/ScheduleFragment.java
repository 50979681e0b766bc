/*
 * Shows the current week's class timetable grouped by weekday, or only a graduation line when the
 * stored isgrad preference is not no. For a non-graduate, onCreateView starts MyService, builds
 * the adapter and header, and starts a CursorLoader on the schedule content URI. Each cursor it
 * delivers goes to populateSchedule, which either shows a preference-driven message for an empty
 * cursor or hands the cursor to a LoadScheduleTask. That task clears the six day lists on the main
 * thread and sorts rows into them in the background. On completion, groupByDay copies the
 * non-empty lists into groups and groupTitles, which the adapter reads by position.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import data.ScheduleContract;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.model.ScheduleModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleFragment extends androidx.fragment.app.Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public TextView messageView;
    public ExpandableListView listView;
    public SharedPreferences prefs;
    public String session;
    public String year;
    /**
     * Parallel with groupTitles: index i of each describes the same expandable group, so both are
     * filled together in groupByDay and cleared together.
     */
    public List<ArrayList<ScheduleModel>> groups;
    /**
     * Per-day buckets filled by LoadScheduleTask; groups holds references to these same lists, not
     * copies.
     */
    public ArrayList<ScheduleModel> saturdayItems ;
    public ArrayList<ScheduleModel> sundayItems ;
    public ArrayList<ScheduleModel> mondayItems ;
    public ArrayList<ScheduleModel> tuesdayItems ;
    public ArrayList<ScheduleModel> wednesdayItems ;
    public ArrayList<ScheduleModel> thursdayItems ;
    public ArrayList<String> groupTitles;

    public ScheduleAdapter adapter;
    public View headerView;
    public String gradStatus;
    // The parsing task of the latest cursor; an older one is cancelled when a new cursor arrives.
    public LoadScheduleTask scheduleTask;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schdule, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        RotateLoading loadingView = (RotateLoading)view.findViewById(R.id.rotateloading);
        messageView = (TextView) view.findViewById(R.id.text_message);
        messageView.setVisibility(View.GONE);


        prefs = getActivity().getSharedPreferences("CIC",Context.MODE_PRIVATE);
        // A missing key defaults to no, so a device without the flag is treated as a current
        // student.
        gradStatus = prefs.getString("isgrad","no").trim();

        // Only this branch creates the lists, adapter and loader; in the graduated branch they
        // stay null and no loader runs.
        if(gradStatus.equals("no") ){


        session = prefs.getString("currentSession", "").trim();
        year = prefs.getString("currentYear", "").trim();
        getActivity().startService(new Intent(getActivity(), MyService.class));
        groups = new ArrayList<>();
        saturdayItems = new ArrayList<>();
        sundayItems = new ArrayList<>();
        mondayItems = new ArrayList<>();
        tuesdayItems = new ArrayList<>();
        wednesdayItems = new ArrayList<>();
        thursdayItems = new ArrayList<>();
        groupTitles = new ArrayList<>();

        adapter = new ScheduleAdapter();
        listView.setAdapter(adapter);
        headerView = createHeaderView();
        listView.addHeaderView(headerView);

        // Loader id 0 with no args; the loader calls onCreateLoader once, then onLoadFinished for
        // the first cursor and again whenever the content it watches changes.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        }else{
            // Graduated branch: the header and list are never built, and the message uses the
            // gradsess and gradyr values as stored, without the Spring/Fall mapping of
            // createHeaderView.
            session = prefs.getString("gradsess","").trim();
            year = prefs.getString("gradyr","").trim();

            messageView.setVisibility(View.VISIBLE);
            messageView.setText("Graduated: "+session+" "+year);

        }
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Nine columns, the same names doInBackground reads by getColumnIndex; a name dropped here
        // would make that lookup return -1.
        String[] columns = {"crs_no", "title1", "beg_tm", "end_tm", "days", "mtg_no", "im", "room", "inst_name"};
        return new CursorLoader(getActivity(), ScheduleContract.ScheduleColumns.contentUri, columns, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        populateSchedule(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Called on the main thread with each cursor from the loader. A non-empty cursor is parsed off
     * the main thread, and an empty one resets the screen to a status message. Any exception
     * thrown here is swallowed, leaving the screen as it was.
     */
    public void populateSchedule(Cursor cursor){
        try {
        // A task still parsing an older cursor must not group its rows after this one.
        if (scheduleTask != null) {
            // cancel(false) lets a running doInBackground finish but stops its onPostExecute from
            // being called, so the older result never reaches groupByDay.
            scheduleTask.cancel(false);
        }
        if(cursor.getCount() > 0){
            LoadScheduleTask loadScheduleTask = new LoadScheduleTask();
            scheduleTask = loadScheduleTask;
            // The message is hidden right away, before parsing finishes; the list is emptied by
            // the task's onPreExecute, which runs on this thread during execute.
            loadScheduleTask.execute(cursor);
            messageView.setVisibility(View.GONE);
        }else{
            messageView.setVisibility(View.VISIBLE);

            // Status written by other code: 0 shows the stored scheduleMessage and 1 shows a
            // generic error. The default -1 when the key is absent, or any other value, shows the
            // loading text.
            int scheduleFlag = prefs.getInt("scheduleFlag", -1);
            String scheduleMessage = prefs.getString("scheduleMessage", "");

            if(scheduleFlag ==  0){
                messageView.setText(scheduleMessage);
            }else if(scheduleFlag == 1){
                messageView.setText("Sorry! something wrong.");
            }else{
                messageView.setText("Your Schedule is loading Please wait...");
            }
            // The header is rebuilt so it reflects session and year as currently stored; removing
            // before adding keeps a single header.
            listView.removeHeaderView(headerView);
            headerView = createHeaderView();
            listView.addHeaderView(headerView);

            // All lists are emptied and the adapter notified so no rows from an earlier cursor
            // stay visible under the message.
            groups.clear();
            saturdayItems.clear();
            sundayItems.clear();
            mondayItems.clear();
            tuesdayItems.clear();
            wednesdayItems.clear();
            thursdayItems.clear();
            groupTitles.clear();

            adapter.notifyDataSetChanged();
        }
        } catch (Exception e) {
            //nothing
        }
    }

    /**
     * Appends each non-empty day list to groups, with its title at the same index, in fixed
     * Saturday-to-Thursday order. It does not clear first, so it relies on the lists being emptied
     * before each call; e.g. with only Monday and Thursday rows, groups gets two entries and
     * groupTitles becomes Monday, Thursday.
     */
    public void groupByDay() {

        if (saturdayItems.size() > 0) {
            groups.add(saturdayItems);
            groupTitles.add("Saturday");
        }
        if (sundayItems.size() > 0) {
            groups.add(sundayItems);
            groupTitles.add("Sunday");
        }
        if (mondayItems.size() > 0) {
            groups.add(mondayItems);
            groupTitles.add("Monday");
        }
        if (tuesdayItems.size() > 0) {
            groups.add(tuesdayItems);
            groupTitles.add("Tuesday");
        }
        if (wednesdayItems.size() > 0) {
            groups.add(wednesdayItems);
            groupTitles.add("Wednesday");
        }
        if (thursdayItems.size() > 0) {
            groups.add(thursdayItems);
            groupTitles.add("Thursday");
        }
    }

    /**
     * Groups and children are read by position from groups and groupTitles; getGroup, getChild and
     * the ids return placeholders, and children cannot be selected.
     */
    public class ScheduleAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).size();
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
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.header_item_list, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.text_title);
            textView.setText(groupTitles.get(groupPosition));
            //to determine which day to set the color of txt day
            if (isToday(groupTitles.get(groupPosition))) {
                // Red marks the group for the current device day; every other group is set back to
                // gray, which a recycled header view needs.
                textView.setTextColor(Color.RED);
            } else {
                textView.setTextColor(Color.GRAY);
            }
            return view;
        }

        /**
         * Compares a group title with today's weekday from the default-zone Calendar; titles must
         * match the English day names exactly, e.g. on a Tuesday only Tuesday returns true.
         */
        private boolean isToday(String day) {
            Calendar calendar = Calendar.getInstance();
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    return day.equals("Sunday");
                case Calendar.MONDAY:
                    return day.equals("Monday");
                case Calendar.TUESDAY:
                    return day.equals("Tuesday");
                case Calendar.WEDNESDAY:
                    return day.equals("Wednesday");
                case Calendar.THURSDAY:
                    return day.equals("Thursday");
                case Calendar.FRIDAY:
                    return day.equals("Friday");
                case Calendar.SATURDAY:
                    return day.equals("Saturday");
            }
            return false;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.layout_schedule_item, null);
            }
            TextView textViewLecture = (TextView) view.findViewById(R.id.text_lecture);
            TextView textFromTo =  (TextView) view.findViewById(R.id.text_from_to);
            TextView textViewRoom =  (TextView) view.findViewById(R.id.text_room);
            TextView courseName = (TextView) view.findViewById(R.id.text_course_name);
            TextView instName = (TextView) view.findViewById(R.id.text_inst);

            // a recycled view may still have these hidden from an independent item
            textFromTo.setVisibility(View.VISIBLE);
            textViewRoom.setVisibility(View.VISIBLE);

            // The im code picks the label: TU, LC and LB name the meeting type, and any other
            // code, including an empty one, is shown as Independent with time and room hidden.
            String currentType = groups.get(groupPosition).get(childPosition).getIm();
            if (currentType.equals("TU")) {
                textViewLecture.setText("Tutorial");
            } else if (currentType.equals("LC")) {
                textViewLecture.setText("Lecture");
            } else if (currentType.equals("LB")) {
                textViewLecture.setText("Lab");
            } else {

                textViewLecture.setText("Independent");
                textFromTo.setVisibility(View.GONE);
                textViewRoom.setVisibility(View.GONE);
            }

            String beg_tm = groups.get(groupPosition).get(childPosition).getBeg_tm();
            String end_tm = groups.get(groupPosition).get(childPosition).getEnd_tm();
            // Time and room text are still set for Independent rows, only hidden, so switching
            // visibility back on a recycled view shows fresh values.
            textFromTo.setText(" From "+formatTime(beg_tm)+" To "+formatTime(end_tm));
            textViewRoom.setText("Room: "+groups.get(groupPosition).get(childPosition).getRoom());
            courseName.setText(groups.get(groupPosition).get(childPosition).getCrs_no()
                    + " " + groups.get(groupPosition).get(childPosition).getCrsTitle());
            instName.setText("Dr. "+groups.get(groupPosition).get(childPosition).getInst_name());
            return view;
        }


        /**
         * Turns a 24-hour hhmm string into 12-hour text with a two-digit hour. A three-character
         * value gets a leading zero first, so 930 becomes 0930 and gives 09:30 AM; 1415 gives hour
         * 14, minus 12 is 2, so 02:15 PM; 1200 stays 12:00 PM; 0000 gives 00:00 AM, since hour 0
         * is not changed to 12.
         */
        public String formatTime(String time) {
            String am_pm = "";

            /*
            * time format 0000
            * hhmm
            * **/
            String hh_;
            if (time.length() < 4) {
                hh_ = "0" + time;
            } else {
                hh_ = time;
            }
            // The hour is the first two characters and the minutes are everything after them, so a
            // four-character input yields two minute digits.
            String hh = hh_.substring(0, 2);

            int iHh = Integer.parseInt(hh);
            if (iHh >= 12) {
                if (iHh > 12) {
                    iHh -= 12;
                }
                am_pm = " PM";
            } else
                am_pm = " AM";
            hh = String.valueOf(iHh);

            /*
             * pad a single-digit hour, e.g. 7 -> 07
             * **/

            if (hh.length() == 1){

                hh = "0"+hh;

            }
            String mm = hh_.substring(2);

            return hh+":"+mm+am_pm;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }



    /**
     * Parses one cursor into the day lists: onPreExecute empties the shown data on the main
     * thread, doInBackground reads every row and sorts it by its days string, and onPostExecute
     * rebuilds groups and the header. The Boolean result is true only when the cursor had rows.
     */
    public class LoadScheduleTask extends AsyncTask<Cursor, Void, Boolean> {

        @Override
        public void onPreExecute() {
            groups.clear();
            saturdayItems.clear();
            sundayItems.clear();
            mondayItems.clear();
            tuesdayItems.clear();
            wednesdayItems.clear();
            thursdayItems.clear();
            groupTitles.clear();

            adapter.notifyDataSetChanged(); //change adapter to empty
        }

        @Override
        public Boolean doInBackground(Cursor... cursors) {

            Cursor cursor = cursors[0];
            // A cancelled task may have filled the day lists after onPreExecute cleared them;
            // tasks run one at a time, so clearing here starts from empty lists.
            saturdayItems.clear();
            sundayItems.clear();
            mondayItems.clear();
            tuesdayItems.clear();
            wednesdayItems.clear();
            thursdayItems.clear();

            for (int i = 0; i < cursor.getCount(); i++) {
                ScheduleModel model = new ScheduleModel();
                cursor.moveToPosition(i);
                String crs_no = cursor.getString(cursor.getColumnIndex("crs_no"));
                String title1 = cursor.getString(cursor.getColumnIndex("title1"));
                String beg_tm = cursor.getString(cursor.getColumnIndex("beg_tm"));
                String end_tm = cursor.getString(cursor.getColumnIndex("end_tm"));
                String days = cursor.getString(cursor.getColumnIndex("days"));
                String mtg_no = cursor.getString(cursor.getColumnIndex("mtg_no"));
                String im = cursor.getString(cursor.getColumnIndex("im"));
                String room = cursor.getString(cursor.getColumnIndex("room"));
                String inst_name = cursor.getString(cursor.getColumnIndex("inst_name"));

                model.setCrs_no(crs_no);
                model.setCrsTitle(title1);
                model.setBeg_tm(beg_tm);
                model.setEnd_tm(end_tm);
                model.setDays(days);
                model.setMtg_no(mtg_no);
                model.setIm(im);
                model.setRoom(room);
                model.setInst_name(inst_name);


                /*
                * The days string marks the meeting day by the position of its
                * letter (S U M T W R); map each pattern to its day group.
                * */
                int index = -1;

                // Only these six exact strings are matched; any other days value, such as one
                // naming two days, leaves index at -1 and the row is not added to any group. E.g.
                // --T---- gives index 3, which selects tuesdayItems below.
                switch (model.getDays()) {

                    case "S------":
                        index = 0;
                        break;
                    case "U------":

                        index = 1;
                        break;
                    case "-M-----":
                        index = 2;
                        break;
                    case "--T----":
                        index = 3;
                        break;
                    case "---W---":
                        index = 4;
                        break;
                    case "----R--":
                        index = 5;
                        break;
                }

                ArrayList<ScheduleModel> arr = null;

                switch (index) {

                    case 0:
                        arr = saturdayItems;
                        break;

                    case 1:
                        arr = sundayItems;
                        break;
                    case 2:
                        arr = mondayItems;
                        break;
                    case 3:
                        arr = tuesdayItems;
                        break;
                    case 4:
                        arr = wednesdayItems;
                        break;
                    case 5:
                        arr = thursdayItems;
                        break;
                }
                if (arr != null) {

                    arr.add(model);
                }
            }

            // Re-reads the count from the same cursor; the day lists may all be empty when this is
            // true, e.g. if no row matched a pattern, and groupByDay then adds no groups.
            return cursors[0].getCount() > 0;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // A false result does nothing, leaving the empty lists from onPreExecute on screen.
            if (result) {
                try {
                    // groups was cleared in onPreExecute, so this adds each day once; the header
                    // is swapped for a fresh one before the adapter refresh.
                    groupByDay();
                    listView.removeHeaderView(headerView);
                    headerView = createHeaderView();
                    listView.addHeaderView(headerView);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    //nothing
                }
            }
        }
    }

    /**
     * Builds a new header from the stored session and year, overwriting the session and year
     * fields as a side effect. Session codes SP and FA map to Spring and Fall; any other value,
     * including an empty one, is shown as Summer.
     */
    public View createHeaderView() {
        session = prefs.getString("currentSession", "").trim();
        year = prefs.getString("currentYear", "").trim();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.layout_schedule_header, null);
        TextView textViewSession = (TextView) headerView.findViewById(R.id.text_sess);
        TextView textViewYear = (TextView) headerView.findViewById(R.id.text_yr);

        String sessionName;
        if (session.equals("SP")) {
            sessionName = "Spring";
        } else if (session.equals("FA")) {
            sessionName = "Fall";
        } else {
            sessionName = "Summer";
        }

        textViewSession.setText("Session: " + sessionName);
        textViewYear.setText("Year: " + year);

        return headerView;

    }



}
