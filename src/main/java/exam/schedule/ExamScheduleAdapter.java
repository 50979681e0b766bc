/*
 * Shows exam schedule entries in a RecyclerView. onCreateViewHolder inflates one item layout per
 * row, each holder caches its text views once, and onBindViewHolder fills them from the entry at
 * the same position. The list is held by reference, so the row count follows its current size.
 */
package exam.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.ExamScheduleModelSchedule;

import java.util.List;

public class ExamScheduleAdapter extends RecyclerView.Adapter {

    /**
     * The list is held as given. Changes to it appear on screen only after the adapter is
     * notified.
     */
    public List<ExamScheduleModelSchedule> schedules;

    public class ExamScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView courseText;
        public TextView buildingText;
        public TextView schoolText;
        public TextView timeText;
        public TextView dateText;
        public TextView dayText;

        public ExamScheduleViewHolder(View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(R.id.cardView);
            courseText = itemView.findViewById(R.id.coursetextView);
            schoolText = itemView.findViewById(R.id.tv_school);
            buildingText = itemView.findViewById(R.id.textView2);
            dayText = itemView.findViewById(R.id.tv_day);
            dateText = itemView.findViewById(R.id.tv_date);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    public ExamScheduleAdapter(Context mContext, List<ExamScheduleModelSchedule> schedules) {
        this.schedules = schedules;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_schedule_item_list, parent, false);
        return new ExamScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates an ExamScheduleViewHolder whatever the
        // view type.
        ExamScheduleViewHolder holders = (ExamScheduleViewHolder) holder;
        ExamScheduleModelSchedule schedule = schedules.get(position);
        holders.courseText.setText(schedule.getCrs_no());
        holders.schoolText.setText(schedule.getTitle1());
        // Views are filled by content, not by their ids: the school view shows the title, the
        // building view shows the building and the exam date on two lines, and the date view shows
        // the room.
        holders.buildingText.setText(schedule.getBldg() + "\n" + schedule.getExmdate());
        holders.dayText.setText(schedule.getDays());
        holders.dateText.setText(schedule.getRoom());
        holders.timeText.setText(schedule.getBeg_tm());
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so the adapter needs a non-null list from construction
        // onward.
        return schedules.size();
    }
}
