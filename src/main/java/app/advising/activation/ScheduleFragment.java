/*
 * Shows the student's weekly class schedule as an expandable list with one group per weekday,
 * built from the shared static list `AdvisingCoursesActivity.schedules`. `onCreateView` reads the
 * student's state from the "CIC" preferences. A student who has not graduated gets a session/year
 * header and a loaded list. A graduated student gets only a message. `loadSchedules` runs again on
 * every `onResume`, rebuilding the per-day buckets and the parallel `sections`/`dayTitles` lists.
 * The inner adapter reads those fields directly to draw the day headers and class rows, and
 * highlights today's day in red.
 */
package app.advising.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.model.ScheduleModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleFragment extends Fragment {

    public SharedPreferences prefs;
    public String isGrad, session, year;
    public ExpandableListView expandableListView;
    public ScheduleAdapter adapter;

    /**
     * Parallel to `dayTitles`: group index i of the list is `sections.get(i)`, titled
     * `dayTitles.get(i)`. Both are replaced, not cleared, on each `loadSchedules` call.
     */
    public List<ArrayList<ScheduleModel>> sections;
    public ArrayList<ScheduleModel> saturdaySchedules, sundaySchedules, mondaySchedules,
            tuesdaySchedules, wednesdaySchedules, thursdaySchedules;
    public ArrayList<String> dayTitles;

    public TextView messageText;
    public View headerView;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ScheduleFragment() {
    }


    /**
     * Inflates the layout and picks the screen by graduation state: a schedule with a session/year
     * header, or a single "Graduated" message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);

        RotateLoading rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading);

        messageText = (TextView) view.findViewById(R.id.text_message);
        messageText.setVisibility(View.GONE);

        prefs = getActivity().getSharedPreferences("CIC", Context.MODE_PRIVATE);

        String campus = prefs.getString("campus", "").trim();
        String jenzId = prefs.getString("StudentJENZID", "").trim();
        String token = prefs.getString("cictoken", "").trim();

        // A missing "isgrad" key defaults to "no", so the student is treated as not graduated and
        // gets the schedule path.
        isGrad = prefs.getString("isgrad", "no").trim();

        if (AdvisingCoursesActivity.schedules == null) {
            AdvisingCoursesActivity.schedules = null;
        }

        if (isGrad.equals("no")) {
            session = prefs.getString("currentSession", "").trim();
            year = prefs.getString("currentYear", "").trim();

            session = prefs.getString("currentSession", "").trim();
            year = prefs.getString("currentYear", "").trim();

            String sess = "";
            // Session codes map as "SP" to Spring and "FA" to Fall. Every other value, including
            // an empty string, shows as Summer.
            if (session.equals("SP")) {
                sess = "Spring";
            } else if (session.equals("FA")) {
                sess = "Fall";
            } else {
                sess = "Summer";
            }

            LayoutInflater inflater2 = LayoutInflater.from(getActivity());
            View header = inflater2.inflate(R.layout.layout_schedule_header, null);
            TextView text_sess = (TextView) header.findViewById(R.id.text_sess);
            TextView text_yr = (TextView) header.findViewById(R.id.text_yr);

            text_sess.setText("Session: " + sess);
            text_yr.setText("Year: " + year);

            headerView = header;
            // The header is added before `loadSchedules` attaches the adapter. On older Android
            // releases a list only accepts header views added before `setAdapter`.
            expandableListView.addHeaderView(header);
            loadSchedules();


        } else {
            // Graduates see only the message. The list gets no header, although `onResume` still
            // runs `loadSchedules` against it.
            session = prefs.getString("gradsess", "").trim();
            year = prefs.getString("gradyr", "").trim();

            messageText.setVisibility(View.VISIBLE);
            messageText.setText("Graduated: " + session + " " + year);
        }


        return view;

    }


    /**
     * `onCreateView` always runs before `onResume`, so `expandableListView` is set here. On the
     * first display the list is built twice, once from each method.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSchedules();
    }

    /**
     * Rebuilds everything from `AdvisingCoursesActivity.schedules`. A new adapter is attached on
     * each call, and it reads this fragment's `sections` and `dayTitles` fields rather than copies
     * of them. If the shared list is null, no groups are shown.
     */
    public void loadSchedules() {
        sections = new ArrayList<>();
        saturdaySchedules = new ArrayList<>();
        sundaySchedules = new ArrayList<>();
        mondaySchedules = new ArrayList<>();
        tuesdaySchedules = new ArrayList<>();
        wednesdaySchedules = new ArrayList<>();
        thursdaySchedules = new ArrayList<>();
        dayTitles = new ArrayList<>();

        adapter = new ScheduleAdapter();
        expandableListView.setAdapter(adapter);

        if (AdvisingCoursesActivity.schedules != null) {

            for (int i = 0; i < AdvisingCoursesActivity.schedules.size(); i++) {
                ScheduleModel model = AdvisingCoursesActivity.schedules.get(i);

                int dayi = -1;
                // Only exact single-day patterns are recognized, such as "-M-----" giving index 2
                // (Monday). An entry with any other string keeps `dayi` at -1 and is left out of
                // every group. A string spanning two days, like "-M-W---", is one such case.
                switch (model.getDays()) {
                    case "S------":
                        dayi = 0;
                        break;
                    case "U------":
                        dayi = 1;
                        break;
                    case "-M-----":
                        dayi = 2;
                        break;
                    case "--T----":
                        dayi = 3;
                        break;
                    case "---W---":
                        dayi = 4;
                        break;
                    case "----R--":
                        dayi = 5;
                        break;
                }

                // Routes the entry by the index chosen above. An index of -1 matches no case, so
                // the entry is dropped here.
                switch (dayi) {
                    case 0:
                        saturdaySchedules.add(model);
                        break;
                    case 1:
                        sundaySchedules.add(model);
                        break;
                    case 2:
                        mondaySchedules.add(model);
                        break;
                    case 3:
                        tuesdaySchedules.add(model);
                        break;
                    case 4:
                        wednesdaySchedules.add(model);
                        break;
                    case 5:
                        thursdaySchedules.add(model);
                        break;
                }
            }

            // Groups are added in the fixed order Saturday to Thursday, and empty days are
            // skipped. For example, with only Monday and Wednesday entries, `sections` holds two
            // lists, `dayTitles` is ["Monday", "Wednesday"], and group 1 is Wednesday.
            if (saturdaySchedules.size() > 0) {
                sections.add(saturdaySchedules);
                dayTitles.add("Saturday");
            }
            if (sundaySchedules.size() > 0) {
                sections.add(sundaySchedules);
                dayTitles.add("Sunday");
            }
            if (mondaySchedules.size() > 0) {
                sections.add(mondaySchedules);
                dayTitles.add("Monday");
            }
            if (tuesdaySchedules.size() > 0) {
                sections.add(tuesdaySchedules);
                dayTitles.add("Tuesday");
            }
            if (wednesdaySchedules.size() > 0) {
                sections.add(wednesdaySchedules);
                dayTitles.add("Wednesday");
            }
            if (thursdaySchedules.size() > 0) {
                sections.add(thursdaySchedules);
                dayTitles.add("Thursday");
            }
        }


    }


    /**
     * Adapts the fragment's `sections`/`dayTitles` lists to the expandable list. Groups are days
     * and children are class entries, looked up by position rather than through
     * `getGroup`/`getChild`.
     */
    public class ScheduleAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return sections.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return sections.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return null;
        }

        @Override
        public Object getChild(int i, int i1) {
            return null;
        }

        /**
         * Every id is 0 and `hasStableIds` is false, so the list does not rely on ids to track
         * rows.
         */
        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses a recycled header view when given one, then sets its day title and colour for
         * position i.
         */
        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.header_item_list, null);

            }

            TextView textView = (TextView) view.findViewById(R.id.text_title);
            textView.setText(dayTitles.get(i));

            // today's group is highlighted
            boolean day = isDay(dayTitles.get(i));
            // The colour is set in both branches so a recycled header that was red for today does
            // not stay red on another day.
            if (day)
                textView.setTextColor(Color.RED);
            else
                textView.setTextColor(Color.GRAY);
            return view;
        }

        /**
         * Compares the title with today's weekday name from `Calendar`, using the device's default
         * time zone. Friday has no group in `loadSchedules`, so its branch never matches a title
         * shown here.
         */
        private boolean isDay(String title) {
            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            String dayTitle = "";
            switch (dayOfWeek) {
                case Calendar.SATURDAY:
                    dayTitle = "Saturday";
                    return title.equals(dayTitle);
                case Calendar.SUNDAY:
                    dayTitle = "Sunday";
                    return title.equals(dayTitle);
                case Calendar.MONDAY:
                    dayTitle = "Monday";
                    return title.equals(dayTitle);
                case Calendar.TUESDAY:
                    dayTitle = "Tuesday";
                    return title.equals(dayTitle);
                case Calendar.WEDNESDAY:
                    dayTitle = "Wednesday";
                    return title.equals(dayTitle);
                case Calendar.THURSDAY:
                    dayTitle = "Thursday";
                    return title.equals(dayTitle);
                case Calendar.FRIDAY:
                    dayTitle = "Friday";
                    return title.equals(dayTitle);

            }

            return false;
        }

        /**
         * Fills one class row from `sections.get(i).get(i1)`: the meeting type, the time range,
         * the room, the course number with its title, and the instructor.
         */
        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.layout_schedule_item, null);
            }

            TextView text_lecture = (TextView) view.findViewById(R.id.text_lecture);
            TextView text_from_to = (TextView) view.findViewById(R.id.text_from_to);
            TextView text_room = (TextView) view.findViewById(R.id.text_room);
            TextView text_course_name = (TextView) view.findViewById(R.id.text_course_name);
            TextView text_inst = (TextView) view.findViewById(R.id.text_inst);

            // recycled rows may have been hidden by an earlier "Independent" item
            text_from_to.setVisibility(View.VISIBLE);
            text_room.setVisibility(View.VISIBLE);

            // The meeting type codes map as "TU" to Tutorial, "LC" to Lecture and "LB" to Lab. Any
            // other code is labelled Independent and hides the time and room rows.
            String lect = "";
            String im = sections.get(i).get(i1).getIm();
            if (im.equals("TU")) {
                lect = "Tutorial";
            } else if (im.equals("LC")) {
                lect = "Lecture";
            } else if (im.equals("LB")) {
                lect = "Lab";
            } else {
                text_from_to.setVisibility(View.GONE);
                text_room.setVisibility(View.GONE);
                lect = "Independent";
            }
            text_lecture.setText(lect);
            // The times are formatted even for Independent rows whose time view is hidden, so
            // every entry's begin and end times must be strings that `formatTime` can parse.
            String beg_tm = sections.get(i).get(i1).getBeg_tm();
            String end_tm = sections.get(i).get(i1).getEnd_tm();

            String from = formatTime(beg_tm);
            String to = formatTime(end_tm);

            text_from_to.setText(" From " + from + " To " + to);

            text_room.setText("Room: " + sections.get(i).get(i1).getRoom());
            text_course_name.setText(sections.get(i).get(i1).getCrs_no() + " " + sections.get(i).get(i1).getCrsTitle());
            text_inst.setText("Dr. " + sections.get(i).get(i1).getInst_name());

            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }

        // turns a 24-hour "HHMM" (or "HMM") time into "hh:mm AM/PM"
        public String formatTime(String time) {
            // One leading zero is added to short input, so "930" becomes "0930". Input must
            // therefore have three or four digits for the hour and minute substrings below to line
            // up.
            if (time.length() < 4) {
                time = "0" + time;
            }


            String formatted = "";
            int hr = Integer.parseInt(time.substring(0, 2));
            String t = "";
            // For example, "1415" gives hour 14, which becomes 2 PM and formats as "02:15 PM".
            // "1200" keeps hour 12 and is PM, giving "12:00 PM". "0005" keeps hour 0 and is AM,
            // giving "00:05 AM".
            if (hr >= 12) {
                if (hr > 12) {
                    hr -= 12;
                }
                t = " PM";
            } else {
                t = " AM";
            }

            String hrs = String.valueOf(hr);
            if (hrs.length() == 1) {
                hrs = "0" + hrs;
            }
            formatted = hrs + ":" + time.substring(2);

            formatted += t;

            return formatted;
        }
    }
}
