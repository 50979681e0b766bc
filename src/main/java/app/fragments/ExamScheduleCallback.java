/*
 * Handles the Retrofit response for the exam schedule request made by ExamScheduleFragment. It
 * appends the returned schedule to the fragment's list or shows a message, and stops the spinner
 * on every path.
 */
package app.fragments;

import android.view.View;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.model.ExamScheduleModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

public class ExamScheduleCallback implements Callback<ExamScheduleModel> {
    public final ExamScheduleFragment fragment;

    public ExamScheduleCallback(ExamScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ExamScheduleModel> call, Response<ExamScheduleModel> response) {
        if (response.isSuccessful()) {
            // The flag here is numeric, and only the value 1 counts as success. Any other value
            // shows the server's message.
            if (response.body().getFlag() == 1) {
                fragment.messageText.setVisibility(View.GONE);
                // The items are added into the same list object that was passed to the adapter's
                // constructor, rather than replacing it, before the adapter is notified.
                fragment.schedules.addAll(Arrays.asList(response.body().getSchedule()));
                fragment.adapter.notifyDataSetChanged();
            } else {
                ExamScheduleFragment.showError(fragment, response.body().getMessage());
            }
        } else {
            ExamScheduleFragment.showError(fragment, "Oops! something wrong.");
        }
        RotateLoading loading = fragment.loading;
        if (loading.isStart()) {
            loading.stop();
        }
    }

    @Override
    public void onFailure(Call<ExamScheduleModel> call, Throwable t) {
        RotateLoading loading = fragment.loading;
        if (loading.isStart()) {
            loading.stop();
        }
        ExamScheduleFragment.showError(fragment, t.getMessage());
    }
}
