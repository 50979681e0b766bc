/*
 * Handles the profile request's response. When the HTTP call succeeds and the body's status is
 * true, it copies the profile fields into the service's shared preferences. It then queues the
 * term schedule request with a ScheduleResponseCallback and calls subscribeToTopic. A failed HTTP
 * status, a false body status or a network failure leaves preferences untouched and starts nothing
 * further.
 */
package data;

import android.content.SharedPreferences;

import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.model.ProfileModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileResponseCallback implements Callback<ProfileModel> {
    public final MyService service;

    public ProfileResponseCallback(MyService myService) {
        this.service = myService;
    }

    @Override
    public void onResponse(Call<ProfileModel> call,
                  Response<ProfileModel> response) {
        if (response.isSuccessful()) {
            ProfileModel profileModel = response.body();
            if (profileModel.getStatus()) {
                SharedPreferences.Editor editor = service.prefs.edit();
                editor.putString("StudentJENZID", profileModel.getData().getId());
                editor.putString("CicEmail", profileModel.getData().getCicEmail());
                editor.putString("imageurl", profileModel.getData().getImageProfile());
                editor.putString("StudentName", profileModel.getData().getName());
                editor.putString("email", profileModel.getData().getPerEmail());
                editor.putString("StudentCICID", profileModel.getData().getCicId());
                editor.putString("sco", profileModel.getData().getSco());
                editor.putString("school", profileModel.getData().getSchool());
                editor.putString("prog", profileModel.getData().getProg());
                editor.putString("majorId", profileModel.getData().getMaj());
                editor.putString("major", profileModel.getData().getMajor());
                editor.putString("conc", profileModel.getData().getConc());
                editor.putString("con", profileModel.getData().getConcentraion());
                editor.putString("cohort", profileModel.getData().getCohort());
                editor.putString("tel", profileModel.getData().getPhone());
                editor.putString("nationalId", profileModel.getData().getNational());
                editor.putString("gander", profileModel.getData().getGander());
                editor.putString("birthday", profileModel.getData().getBirthDate());
                // IsStaff is the only integer entry; every other profile field is stored as a
                // string.
                editor.putInt("IsStaff", profileModel.getIsStaff());
                // apply() updates the in-memory preferences at once, so code reading them after
                // this point sees the new values while the disk write finishes in the background.
                editor.apply();
                MyService myService = service;
                // The schedule request reuses the service's stored token, user type and user
                // token. Its callback gets the same service, so it writes to the same preferences.
                myService.apiService.getTermSchedule(myService.storedToken, myService.userType,
                        myService.userToken)
                        .enqueue(new ScheduleResponseCallback(myService));
                service.subscribeToTopic();
            }
        }
    }

    /**
     * Network and conversion failures end here with no retry, no message and no schedule request.
     */
    @Override
    public void onFailure(Call<ProfileModel> call, Throwable t) {

    }
}
