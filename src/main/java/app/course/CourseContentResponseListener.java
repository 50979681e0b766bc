/*
 * Retrofit callback for CourseContentFragment's lecture request. On a 2xx response with a true
 * flag it appends the lectures to the owner's list and notifies the adapter. It then reports
 * through showLoadError: 1 when lectures were added, 0 when the flag was false, and 2 on transport
 * failure. A non-2xx response shows a generic message and stops the loading view.
 */
package app.course;

import com.belsadex.cairocic.model.CouresContentResponse;
import com.belsadex.cairocic.model.CouresContentResponseLectures;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

public class CourseContentResponseListener implements
        Callback<CouresContentResponse> {

    // Keep a reference to outer class
    public final CourseContentFragment owner;

    // Constructor
    public CourseContentResponseListener(CourseContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<CouresContentResponse> call,
                           Response<CouresContentResponse> response) {
        if (response.isSuccessful()) {
            boolean success = false;
            // A false flag skips reading the lectures, so success stays false and code 0 is
            // reported.
            if (response.body().getFlag()) {
                CouresContentResponseLectures[] lectureArray =
                        response.body().getLectures();
                // add data to list
                owner.lectures.addAll(Arrays.asList(lectureArray));
                // The adapter is already attached to this list, so it is notified after the list
                // is changed in place.
                owner.adapter.notifyDataSetChanged();
                success = true;
            }
            owner.showLoadError(success ? 1 : 0);
        } else {
            owner.showMessage(
                    "Oops! something wrong.");
            if (owner.loadingView.isStart())
                owner.loadingView.stop();
        }
    }

    @Override
    public void onFailure(Call<CouresContentResponse> call, Throwable t) {
        // Code 2 marks a failure before any response arrived, as opposed to 0 for a false flag.
        owner.showLoadError(2);
    }

}
