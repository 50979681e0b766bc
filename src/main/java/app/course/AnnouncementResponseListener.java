/*
 * Receives the Retrofit result of the announcement request and updates the fragment that made it.
 * A 2xx response with items appends them and attaches a new adapter. An empty array shows a
 * no-announcement message. A non-2xx response or a transport failure shows a generic error. The
 * loader is stopped on all paths.
 */
package app.course;

import com.belsadex.cairocic.model.CourseAnnounceResponse;
import com.belsadex.cairocic.model.CourseAnnounceResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

public class AnnouncementResponseListener implements Callback<CourseAnnounceResponse> {

    // Fragment that shows the announcements
    public final AnnouncementFragment fragment;

    public AnnouncementResponseListener(AnnouncementFragment f){
        fragment = f;
    }

    @Override
    public void onResponse(Call<CourseAnnounceResponse> call, Response<CourseAnnounceResponse> response) {
        // isSuccessful is true only for HTTP status codes 200 to 299.
        if (response.isSuccessful()){
            CourseAnnounceResponseData[] courseAnnouncements =
                    response.body().getData();
            if (courseAnnouncements.length > 0) {
                // Appends to the list the fragment created empty, so a single request yields
                // exactly these items.
                fragment.announcements.addAll(Arrays.asList(courseAnnouncements));
                fragment.listView.setAdapter(fragment.new AnnouncementAdapter());
            } else {
                fragment.showMessage("Currently there is no  announcement");
            }
        } else {
            fragment.showMessage("Oops! something wrong.");
        }
        // Runs after either branch so the spinner stops whether data, no data or an error came
        // back.
        if (fragment.loader.isStart())
            fragment.loader.stop();
    }

    @Override
    public void onFailure(Call<CourseAnnounceResponse> call, Throwable t) {
        // Called for network failures and for errors converting the response body.
        fragment.showMessage("Oops! something wrong.");
        if (fragment.loader.isStart())
            fragment.loader.stop();
       }
}
