package app.fragments;

import android.view.View;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.model.ExamScheduleModel;

import i.b_2;
import i.d_2;
import i.n;

import java.util.Arrays;

/**
 * Fills the exam schedule list; flag 1 means success, any other flag shows the server's message.
 */
public class ExamScheduleCallback implements d_2<ExamScheduleModel> {
    public final ExamScheduleFragment fragment;

    public ExamScheduleCallback(ExamScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<ExamScheduleModel> call, n<ExamScheduleModel> response) {
        if (response.c()) {
            if (response.b.getFlag() == 1) {
                fragment.messageText.setVisibility(View.GONE);
                // Appends into the same list the adapter was built with, so earlier entries stay
                // if this runs twice.
                fragment.schedules.addAll(Arrays.asList(response.b.getSchedule()));
                fragment.adapter.notifyDataSetChanged();
            } else {
                ExamScheduleFragment.showError(fragment, response.b.getMessage());
            }
        } else {
            ExamScheduleFragment.showError(fragment, "Oops! something wrong.");
        }
        RotateLoading loading = fragment.loading;
        if (loading.l) {
            loading.c();
        }
    }

    @Override
    public void a(b_2<ExamScheduleModel> call, Throwable t) {
        // On failure the spinner stops before the message is shown, so even if that throws the
        // spinner is already stopped.
        RotateLoading loading = fragment.loading;
        if (loading.l) {
            loading.c();
        }
        ExamScheduleFragment.showError(fragment, t.getMessage());
    }
}
