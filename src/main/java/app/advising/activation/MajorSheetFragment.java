/*
 * Shows the major sheet as an expandable list, with groups from
 * AdvisingCoursesActivity.majorsheets and their courses as children, and keeps each course's
 * registered state in line with the student's limits. The state drives the child button: -1
 * unavailable, 0 selectable, 1 meetings set, 2 activated. refreshCourses recomputes the states
 * from the static limits in AdvisingCoursesActivity; it runs when the view is created and whenever
 * an EventBus message with code 1 arrives, then redraws and posts code 2. The adapter reads and
 * trimUnregistered writes the same static data.
 */
package app.advising.activation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.advicing.AdvisingCoursesActivity;
import com.belsadex.cairocic.model.CourseModel;
import com.belsadex.cairocic.model.EventBusMessage;

import app.advising.meetings.SetMeetingsFragment;

import java.util.ArrayList;

public class MajorSheetFragment extends Fragment {
    public ExpandableListView expandableListView;
    public RotateLoading loadingView;
    public TextView messageView;
    public MajorSheetAdapter adapter;

    public MajorSheetFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if one subscriber is registered twice, so registration is guarded;
        // paired with onStop, messages are handled only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Once a group has enough registered courses, its still selectable courses are marked as unavailable.
    public static boolean trimUnregistered(MajorSheetFragment majorSheetFragment, int i, int registered_courses) {
        // Counts courses in group i whose state is above 0, i.e. 1 or 2. Example:
        // registered_courses 1 and one course at state 1 give count 1 ≥ 1, so every 0 in the group
        // becomes -1 and true is returned. With registered_courses 0 the test always holds.
        int count = 0;
        boolean free_space = false;
        ArrayList<CourseModel> arrayList = AdvisingCoursesActivity.majorsheets.get(i).getArrayList();
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (arrayList.get(i2).getRegistered() > 0) {
                count++;
            }
        }
        if (count >= registered_courses) {
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                // Only selectable courses (0) change; courses at 1 or 2 keep their state.
                if (arrayList.get(i3).getRegistered() == 0) {
                    AdvisingCoursesActivity.majorsheets.get(i).getArrayList().get(i3).setRegistered(-1);
                }

            }
            free_space = true;
        }
        return free_space;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_major_sheet, container, false);
        this.expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        this.messageView = (TextView) view.findViewById(R.id.text_message);
        this.loadingView = (RotateLoading) view.findViewById(R.id.rotateloading);
        this.messageView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.adapter = new MajorSheetAdapter();
        this.expandableListView.setAdapter(this.adapter);
        refreshCourses();
        return view;
    }

    // Marks each unregistered course as selectable (0) or unavailable (-1) based on the remaining course and hour limits.
    public final void refreshCourses() {
        // Room left: e.g. maxHours 18 and selectedHours 12 leave 6, so a 3-hour course becomes 0
        // and a 7-hour course -1.
        int maxHours = AdvisingCoursesActivity.maxHours - AdvisingCoursesActivity.selectedHours;
        int maxCourses = AdvisingCoursesActivity.maxCourses - AdvisingCoursesActivity.selectedCourses;
        Log.e("AlexLog", maxCourses + " Courses");
        Log.e("AlexLog", maxHours + "Hours");
        for (int i = 0; i < AdvisingCoursesActivity.majorsheets.size(); i++) {
            for (int i2 = 0; i2 < AdvisingCoursesActivity.majorsheets.get(i).getArrayList().size(); i2++) {
                // Courses at 1 or 2 are skipped, while those at -1 are checked again, so an
                // unavailable course can become selectable when the limits allow it.
                if (AdvisingCoursesActivity.majorsheets.get(i).getArrayList().get(i2).getRegistered() <= 0) {
                    // getHrs is a string; a non-numeric value makes Integer.parseInt throw
                    // NumberFormatException out of this method.
                    int hours = Integer.parseInt(AdvisingCoursesActivity.majorsheets.get(i).getArrayList().get(i2).getHrs());
                    // Any one of three conditions closes the course: no courses left, more hours
                    // than remain, or paidCourses not above selectedCourses (e.g. 5 paid and 5
                    // selected).
                    if (maxCourses <= 0 || hours > maxHours || AdvisingCoursesActivity.paidCourses <= AdvisingCoursesActivity.selectedCourses) {
                        AdvisingCoursesActivity.majorsheets.get(i).getArrayList().get(i2).setRegistered(-1);
                    } else {
                        AdvisingCoursesActivity.majorsheets.get(i).getArrayList().get(i2).setRegistered(0);
                    }

                }
            }
            // The group's own limit is applied here too, not only when its header is drawn.
            int needed = AdvisingCoursesActivity.majorsheets.get(i).getShouldRegisterCount() - AdvisingCoursesActivity.majorsheets.get(i).getPassedCount();
            // A negative remainder, when the passed count exceeds the required one, is clamped to
            // 0, which closes every selectable course in the group.
            MajorSheetFragment.trimUnregistered(this, i, Math.max(needed, 0));
        }
        this.adapter.notifyDataSetChanged();
        // This fragment also receives the code 2 message, but customEventReceived refreshes only
        // on code 1, so posting here starts no further refresh.
        EventBus.getDefault().post(new EventBusMessage(2, "Show Activated Button"));
    }

    @Subscribe
    public void customEventReceived(EventBusMessage eventBusMessage) {
        if (eventBusMessage.getCode() == 1) {
            refreshCourses();
        }
        Log.e("Alex", eventBusMessage.getMessage());
    }

    public class MajorSheetAdapter extends BaseExpandableListAdapter {
        public MajorSheetAdapter() {
        }

        @Override
        public Object getChild(int i, int i2) {
            return null;
        }

        @Override
        public long getChildId(int i, int i2) {
            return 0;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean z,
                                 View view, ViewGroup viewGroup) {
            View inflate = view;
            if (inflate == null) {
                // Recycled rows get new texts and a new click listener each time, so nothing of
                // the previous row's course is kept.
                inflate = LayoutInflater.from(MajorSheetFragment.this.getActivity()).inflate(R.layout.course_majorsheet_item_list, null);
            }
            final CourseModel courseModel = AdvisingCoursesActivity.majorsheets.get(groupPosition).getArrayList().get(childPosition);
            TextView textView = (TextView) inflate.findViewById(R.id.text_course_name);
            TextView textView2 = (TextView) inflate.findViewById(R.id.text_course_hours);
            TextView textView3 = (TextView) inflate.findViewById(R.id.text_course_req);
            Button button = (Button) inflate.findViewById(R.id.btn_setmtg);
            // Children are numbered from 1 within their group, e.g. "1 - CRS: Title".
            textView.setText((childPosition + 1) + " - " + courseModel.getCrs_no() + ": " + courseModel.getTitle());
            textView2.setText(courseModel.getHrs() + " hrs");
            textView3.setText(courseModel.getReqisit().replace("-", " "));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // Group and child positions and the state are captured when the row is drawn;
                    // SetMeetingsFragment uses the positions to find the course in majorsheets.
                    SetMeetingsFragment setMeetingsFragment = new SetMeetingsFragment(groupPosition, childPosition, courseModel.getRegistered());
                    setMeetingsFragment.show(MajorSheetFragment.this.getActivity().getSupportFragmentManager(), "SetMeetingsFragment");
                }
            });
            // The Schd check below sets the button's visibility for every state, after the text
            // and enabled flag are chosen here.
            if (courseModel.getRegistered() == -1) {
                button.setText("Max Registered");
                button.setEnabled(false);
            } else if (courseModel.getRegistered() == 0) {
                button.setText("Set Meetings");
                button.setEnabled(true);
            } else if (courseModel.getRegistered() == 1) {
                button.setText("Edit Meetings");
                button.setEnabled(true);
            } else if (courseModel.getRegistered() == 2) {
                button.setText("Activated");
                button.setEnabled(false);
            } else {
                button.setVisibility(View.GONE);
            }
            // Only courses whose Schd is "1" show a meetings button at all.
            if (courseModel.getSchd().equals("1")) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            return inflate;
        }

        @Override
        public int getChildrenCount(int i) {
            return AdvisingCoursesActivity.majorsheets.get(i).getArrayList().size();
        }

        @Override
        public Object getGroup(int i) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return AdvisingCoursesActivity.majorsheets.size();
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
            View inflate = view;
            if (inflate == null) {
                inflate = LayoutInflater.from(MajorSheetFragment.this.getActivity()).inflate(R.layout.header_sheet_item_list, null);
            }
            TextView textView = (TextView) inflate.findViewById(R.id.text_title);
            TextView textView2 = (TextView) inflate.findViewById(R.id.text_count);
            textView2.setVisibility(View.VISIBLE);
            int shouldRegisterCount = AdvisingCoursesActivity.majorsheets.get(i).getShouldRegisterCount();
            int passedCount = AdvisingCoursesActivity.majorsheets.get(i).getPassedCount();
            int needed = shouldRegisterCount - passedCount;
            // Same clamp as in refreshCourses: drawing a header reapplies the group's limit, so
            // states can change during a redraw, e.g. Req 2 and Passed 3 close all selectable
            // courses in the group.
            if (needed < 0) {
                MajorSheetFragment.trimUnregistered(MajorSheetFragment.this, i, 0);
            } else {
                MajorSheetFragment.trimUnregistered(MajorSheetFragment.this, i, needed);
            }
            String title = AdvisingCoursesActivity.majorsheets.get(i).getTitle();
            // e.g. "Req:(2) Passed:(1)".
            String countText = "Req:(" + AdvisingCoursesActivity.majorsheets.get(i).getShouldRegisterCount() + ")" + " Passed:(" + AdvisingCoursesActivity.majorsheets.get(i).getPassedCount() + ")";
            textView.setText(title);
            textView2.setText(countText);
            return inflate;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Rows are not selectable; the student acts only through each row's button.
         */
        @Override
        public boolean isChildSelectable(int i, int i2) {
            return false;
        }
    }
}
