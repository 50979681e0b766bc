/*
 * Lists the signed-in student's courses from a campus-specific course service and opens course
 * content when a row is tapped. onCreateView reads the session, builds the Retrofit service, sets
 * up an adapter over the courses field and enqueues the request. CoursesCallback later replaces
 * that field and notifies the adapter; until then the list is empty. A tap checks the course state
 * and the evaluation session before starting CoureContentActivity.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.cms.CoureContentActivity;
import com.belsadex.cairocic.model.CmsCoursesData;
import com.belsadex.cairocic.network.APIClient;

import shared.session.SessionHelper;
import app.network.api.ApiService;

import java.util.ArrayList;
import java.util.List;

public class CoursesFragment extends Fragment {
    public ApiService courseService;
    /**
     * Starts empty and is swapped for the server's list by CoursesCallback. The adapter and the
     * click handler both read this field, not a copy.
     */
    public List<CmsCoursesData> courses;
    public CoursesAdapter adapter;
    public String cicId;
    public String token;
    public int studentType;
    public ListView coursesList;

    public RotateLoading loading;
    public TextView messageText;
    public class CoursesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return courses.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            View row = view;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                row = inflater.inflate(R.layout.grades_item_list, null);
            }
            TextView courseCodeTextView = (TextView) row.findViewById(R.id.text_course_code);
            TextView courseNameTextView = (TextView) row.findViewById(R.id.text_course_name);
            TextView gradesTextView = (TextView) row.findViewById(R.id.text_grades);

            courseCodeTextView.setText(courses.get(i).getCrs_no());
            courseNameTextView.setText(courses.get(i).getTitle1());
            String crsState = courses.get(i).getCrsstate();

            if (crsState.equals("S")||crsState.equals("in")){
                // Both states get the same label, and its text depends only on account type. Type
                // 1 shows "Independent" and any other type shows "Suspended", whatever the state
                // letter.
                String text = SessionHelper.getAccountType(getActivity()) == 1 ? "Independent" : "Suspended";
                gradesTextView.setVisibility(View.VISIBLE);
                gradesTextView.setText(text);
                gradesTextView.setBackground(getResources().getDrawable(R.drawable.button_border));
                gradesTextView.setTextColor(Color.WHITE);

            }else {
                // Hiding the label in this branch matters because rows are recycled; otherwise a
                // row that showed a label would keep it.
                gradesTextView.setVisibility(View.GONE);
            }

            return row;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cms_courses, container, false);

        coursesList = (ListView) rootView.findViewById(R.id.grades_list);

        loading = (RotateLoading) rootView.findViewById(R.id.rotateloading);
        messageText = (TextView) rootView.findViewById(R.id.text_message);
        messageText.setVisibility(View.GONE);

        // Campus "MAIN" selects the first base address; any other campus value selects the second.
        String campus = SessionHelper.getCampus(getActivity()).equals("MAIN") ? "https://cms.school.example/app/" : "https://cms.school.example/app6/";
        courseService = APIClient.getClient(campus).create(ApiService.class);

        // cicId, token and studentType are read once here and reused as the request arguments
        // below.
        cicId = SessionHelper.getJenzId(getActivity());
        token = SessionHelper.getToken(getActivity());
        studentType = SessionHelper.getAccountType(getActivity());


        courses = new ArrayList<>();
        adapter = new CoursesAdapter();
        coursesList.setAdapter(adapter);
        coursesList.setOnItemClickListener((parent, view, position, id) -> {



            String crsstate=courses.get(position).getCrsstate();
            String sess=courses.get(position).getSess();
            // Only "S" blocks the tap. A course in state "in" is labelled in the list but can
            // still be opened.
            if (crsstate.equals("S")) {
                Toast.makeText(getActivity(), "You have been Suspended", Toast.LENGTH_SHORT).show();
            }else{

            if(!sess.equals("0")){    //Sess = 0 means the course has not been evaluated yet
            String CrsCode=courses.get(position).getCrs_no();
            String CrsName=courses.get(position).getTitle1();

            Intent intent = new Intent (getActivity() , CoureContentActivity.class);
            // CoureContentActivity receives the course code and name under the keys "CrsCode" and
            // "CrsName".
            intent.putExtra("CrsCode",CrsCode);
            intent.putExtra("CrsName",CrsName);

            startActivity(intent);
            }else{

                Toast.makeText(getActivity(), "You should go to portal to evaluate course", Toast.LENGTH_SHORT).show();
            }

            }


        });

        // The spinner starts before the call. CoursesCallback stops it on success, on an error
        // status and on failure.
        loading.start();
        courseService.getCourses(cicId, studentType, token).enqueue(new CoursesCallback(this));

        return rootView;
    }
}
