/*
 * Shows a student's major sheet as an expandable list: each group is one returned section with its
 * title, and each child is one course row with code, title, hours and grade. onCreateView reads
 * the student id, campus and term from the session, picks the server by campus, starts the spinner
 * and enqueues one request. The MajorSheetCallback for that request later fills sheetData and
 * refreshes the adapter. The adapter reads sheetData directly by position and holds no data of its
 * own.
 */
package app.fragments;

import shared.session.SessionHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.network.api.ApiService;
import app.network.api.Urls;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.MajorsheetResponse;
import com.belsadex.cairocic.model.MajorsheetResponseData;
import com.belsadex.cairocic.model.MajorsheetResponseDataRows;
import com.belsadex.cairocic.network.APIClient;

import java.util.ArrayList;

public class MajorSheetFragment extends androidx.fragment.app.Fragment {
    public RotateLoading loadingView;
    public TextView messageView;
    /**
     * Backing list for the adapter; created empty in onCreateView and filled only by the callback.
     */
    public ArrayList<MajorsheetResponseData> sheetData;
    public MajorSheetAdapter adapter;
    public ApiService service;
    public String studentId;
    public String term;
    public String campus;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_studnet_major_sheet, container, false);
         ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
         loadingView = (RotateLoading)view.findViewById(R.id.rotateloading);
         messageView = (TextView) view.findViewById(R.id.text_message);

        studentId = SessionHelper.getUsername(getActivity());
        campus = SessionHelper.getCampus(getActivity());
        // The term sent with the request is read from the session token value.
        term = SessionHelper.getToken(getActivity());

        String url = Urls.baseUrl;
        // Any campus other than exactly MAIN, including a different letter case, goes to the
        // zadvBaseUrl server.
        if(!campus.equals("MAIN")){
            url = Urls.zadvBaseUrl;
        }

        service = APIClient.getClient(url).create(ApiService.class);

        // Must exist before the request is enqueued, since the callback appends to this field when
        // the reply arrives.
        sheetData = new ArrayList<>();

        adapter = new MajorSheetAdapter();
        listView.setAdapter(adapter);

        loadingView.start();
        messageView.setVisibility(View.VISIBLE);
        messageView.setText("Please wait...");

        retrofit2.Call<MajorsheetResponse> call = service.getMajorSheet(studentId, term);
        call.enqueue(new MajorSheetCallback(this));

        return view;
    }


    /**
     * Groups map one-to-one to sheetData entries and children to each entry's rows array;
     * getGroup, getChild and the ids return placeholders, so views are built from sheetData by
     * position.
     */
    public class MajorSheetAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return sheetData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return sheetData.get(groupPosition).getRows().length;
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
                view = inflater.inflate(R.layout.header_sheet_item_list, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.text_title);
            textView.setText(sheetData.get(groupPosition).getTitle());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // The row is looked up before the view is recycled or inflated; every text field is
            // then set again, so a reused view keeps nothing from its previous row.
            MajorsheetResponseDataRows row = sheetData.get(groupPosition).getRows()[childPosition];
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.majorsheet_item_list, null);
            }

            TextView tvCrsCode = (TextView) view.findViewById(R.id.text_course_code);
            TextView tvCrsTitle =  (TextView) view.findViewById(R.id.text_course_name);
            TextView tvCrsHours =  (TextView) view.findViewById(R.id.text_course_hours);
            TextView tvCrsGrade =  (TextView) view.findViewById(R.id.text_grades);

            tvCrsCode.setText("Course Code: "+row.getCrsCode());
            tvCrsTitle.setText(row.getCrsTitle());
            tvCrsHours.setText(row.getCrdsHours()+" Hours");
            String grade = row.getGrade();
            // An empty grade string shows Not Taken; otherwise the line joins year and grade, e.g.
            // grade B gives Academic Year: <year>  Grade: B.
            if(!grade.equals(""))
                grade = "Academic Year: "+row.getAcadYear()+"  Grade: "+row.getGrade();
            else
                grade = "Not Taken";
            tvCrsGrade.setText(grade);

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }


}
