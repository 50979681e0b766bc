/*
 * Handles the Retrofit response for the courses request made by CoursesFragment. It writes the
 * outcome into the fragment's message text or course list, and stops the fragment's spinner on
 * every path.
 */
package app.fragments;

import android.view.View;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.model.CmsCourses;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursesCallback implements Callback<CmsCourses> {
    public final CoursesFragment fragment;

    public CoursesCallback(CoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CmsCourses> call, Response<CmsCourses> response) {
        if (response.isSuccessful()) {
            CmsCourses courses = response.body();
            // With a false flag, the server's own message is shown and the list is left unchanged.
            if (!courses.getFlag()) {
                fragment.messageText.setVisibility(View.VISIBLE);
                fragment.messageText.setText(courses.getMessage());
            } else {
                if (courses.getData().size() > 0) {
                    fragment. messageText.setVisibility(View.GONE);
                    // The field is replaced rather than filled. This works because CoursesAdapter
                    // reads fragment.courses on every call, so notifying is enough for it to see
                    // the new list.
                    fragment.courses = courses.getData();

                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.messageText.setVisibility(View.VISIBLE);
                    fragment.messageText.setText("There is no courses.");
                }
            }
        } else {
            fragment.messageText.setVisibility(View.VISIBLE);
            // Reached for a non-2xx HTTP status. onFailure covers calls that got no response at
            // all.
            fragment.messageText.setText("Oop! something wrong..");
        }
        RotateLoading loading = fragment.loading;
        if (loading.isStart()) {
            loading.stop();
        }
    }

    @Override
    public void onFailure(Call<CmsCourses> call, Throwable t) {
        fragment.messageText.setVisibility(View.VISIBLE);
        fragment.messageText.setText(t.getMessage());
        RotateLoading loading = this.fragment.loading;
        if (loading.isStart()) {
            loading.stop();
        }
    }
}
