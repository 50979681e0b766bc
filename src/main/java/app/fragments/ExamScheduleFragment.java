/*
 * Shows the student's exam schedule in a RecyclerView, fetched from an API whose base URL depends
 * on the session campus. onCreateView creates the list and adapter first, then starts the spinner
 * and enqueues the request. ExamScheduleCallback then fills the list or calls showError, and stops
 * the spinner.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import exam.schedule.ExamScheduleAdapter;
import app.network.api.ApiService;
import app.network.api.Urls;

import androidx.fragment.app.Fragment;

import shared.session.SessionHelper;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.ExamScheduleModelSchedule;
import com.belsadex.cairocic.network.APIClient;

import java.util.ArrayList;
import java.util.List;

public class ExamScheduleFragment extends Fragment {
    public RecyclerView examList;
    public TextView messageText;
    public RotateLoading loading;
    public List<ExamScheduleModelSchedule> schedules;
    public ExamScheduleAdapter adapter;
    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_schedule, container, false);
        examList = rootView.findViewById(R.id.rv_exams);
        loading = rootView.findViewById(R.id.rotateloading);
        messageText = rootView.findViewById(R.id.text_message);
        messageText.setVisibility(View.GONE);
        schedules = new ArrayList<>();

        // The adapter receives the schedules list itself; ExamScheduleCallback later adds to this
        // same object.
        adapter = new ExamScheduleAdapter(getActivity(), schedules);
        examList.setAdapter(adapter);

        // Campus "MAIN" uses Urls.baseUrl; any other value uses Urls.zadvBaseUrl.
        String campus = SessionHelper.getCampus(getActivity()).equals("MAIN") ? Urls.baseUrl : Urls.zadvBaseUrl;

        apiService = APIClient.getClient(campus).create(ApiService.class);
        String cicId = SessionHelper.getJenzId(getActivity());
        int studentType = SessionHelper.getAccountType(getActivity());
        String token = SessionHelper.getToken(getActivity());

        loading.start();
        apiService.getExamSchedule(cicId, studentType, token).enqueue(new ExamScheduleCallback(this));

        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        return rootView;
    }

    /**
     * Static and given the fragment, so the callback can call it with the fragment it holds. Any
     * exception while showing the message is caught and dropped, so in onResponse the spinner stop
     * that follows still runs.
     */
    public static void showError(ExamScheduleFragment fragment, String message) {
        try {
            fragment.messageText.setVisibility(View.VISIBLE);
            fragment.messageText.setText(message);
        } catch (Exception ignored) {
        }
    }
}
