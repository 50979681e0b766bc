/*
 * Loads one course's announcements over Retrofit and lists them newest-format with relative times.
 * onCreate takes the course code from the arguments. onCreateView binds the views, picks a base
 * URL by campus, reads the student token, starts the loader and enqueues the request.
 * AnnouncementResponseListener later fills the shared announcements list and attaches
 * AnnouncementAdapter, or shows a message. Fields are public so that listener can reach them, and
 * each must be set in onCreateView before the callback arrives.
 */
package app.course;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.CourseAnnounceResponseData;
import com.belsadex.cairocic.network.APIClient;

import app.network.api.ApiService;

import androidx.fragment.app.Fragment;

import shared.session.SessionHelper;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.ArrayList;
import java.util.Date;

public class AnnouncementFragment extends Fragment {

    // UI references
    public ListView listView;
    /**
     * Started just before the request is enqueued and stopped by the response listener on every
     * outcome.
     */
    public RotateLoading loader;
    /**
     * Starts hidden; showMessage reveals it for an empty result or a failed request.
     */
    public TextView messageView;
    // keep course code
    public String courseCode;
    /**
     * Created empty in onCreateView, appended to by the response listener, then read by position
     * in AnnouncementAdapter.
     */
    public ArrayList<CourseAnnounceResponseData> announcements;
    // Retrofit service
    public ApiService apiService;
    // Student id
    public String studentId;


    public AnnouncementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments courseCode stays null and is passed to the request that way.
        if (getArguments() != null) {
            // Get course data
            courseCode = getArguments().getString("Code");
            getArguments().getString("Name");
        }
        Log.e("alex", courseCode );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate
                (R.layout.fragment_anouncements, container, false);
        // Setup ListView
        listView = view.findViewById(R.id.course_list);
        //get loader view
        loader = view.findViewById(R.id.rotateloading);
        //message view
        messageView = (TextView) view.findViewById(R.id.text_message);
        // Kept hidden so an empty message area takes no space until a message is shown.
        messageView.setVisibility(View.GONE);
        //check student or extended student
        String userType = SessionHelper.getCampus(getActivity());
        // Only the exact value "MAIN" selects the first base path; any other campus value selects
        // the second.
        String BASE_URL = userType.equals("MAIN") ? "https://cms.school.example/app/"
                : "https://cms.school.example/app6/";
        //define a retrofit
        apiService = APIClient.getClient(BASE_URL).create(ApiService.class);
        //get student id
        studentId = SessionHelper.getToken(getActivity());
        // Initialize data
        announcements = new ArrayList<>();
        //show loader
        loader.start();
        //send request to announcement
        apiService.getAnnouncements(courseCode, studentId).enqueue(new
                AnnouncementResponseListener(this));

        // The view is returned at once; the list is filled later when the asynchronous callback
        // runs.
        return view;
    }

    /**
     * Reads the enclosing fragment's announcements directly, so it must be built through a
     * fragment instance, as the listener does with fragment.new AnnouncementAdapter().
     */
    public class AnnouncementAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return announcements.size();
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
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // Inflates a row only when the list has no recycled view to reuse; a reused row just
            // gets its texts replaced below.
            if (convertView == null){
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.crs_announcement_item_list,null);
            }
            TextView doctorLabel =
                    (TextView) convertView.findViewById(R.id.text_doctor);
            TextView timeLabel =
                    (TextView) convertView.findViewById(R.id.text_time);
            TextView textMessage =
                    (TextView) convertView.findViewById(R.id.text_announce);
            doctorLabel.setText
                    ("Dr." + announcements.get(position).getLastname());
            // crdate holds seconds as text and is scaled to milliseconds, e.g. "60" becomes 60000
            // ms, one minute after the epoch; non-numeric text throws NumberFormatException here.
            Date itemTime =
                    new Date(Long.parseLong
                            (announcements.get(position).getCrdate())*1000L);
            // PrettyTime renders the moment relative to now, such as "3 hours ago".
            timeLabel.setText
                    (new PrettyTime()
                            .format(itemTime));
            textMessage.setText(announcements.get(position).getAnotxt());
            return convertView;
        }
    }
    /**
     * Shows the given message in the message view.
     * */
    public void showMessage(String message){
        // Any exception, such as messageView still being null before onCreateView runs, is caught
        // so showing a message never crashes the caller.
        try{
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }catch (Exception e){
        }
    }
}
