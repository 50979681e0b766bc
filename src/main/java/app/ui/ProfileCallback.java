/*
 * Handles the Retrofit profile call for MainActivity. A successful HTTP response whose body
 * reports a true status is copied field by field into the activity's preferences, and then
 * loadUserInfo is called. A false status, an unsuccessful HTTP code or a failed call shows a short
 * toast instead. Several keys written here, such as StudentJENZID, StudentCICID, prog, majorId,
 * conc, sco and cohort, are the ones AdvisingFragment reads.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.model.ProfileModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<ProfileModel> {
    public final MainActivity activity;

    public ProfileCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ProfileModel> call, Throwable t) {
        // Called for transport or conversion failures; the toast shows the throwable's message.
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
        // isSuccessful means an HTTP status from 200 to 299.
        if (response.isSuccessful()) {
            ProfileModel profileModel = response.body();
            if (profileModel.getStatus()) {
                SharedPreferences.Editor editor = activity.preferences.edit();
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
                // These two keys are filled from different getters: conc from getConc and con from
                // getConcentraion.
                editor.putString("con", profileModel.getData().getConcentraion());
                editor.putString("cohort", profileModel.getData().getCohort());
                editor.putString("tel", profileModel.getData().getPhone());
                editor.putString("nationalId", profileModel.getData().getNational());
                editor.putString("gander", profileModel.getData().getGander());
                editor.putString("birthday", profileModel.getData().getBirthDate());
                editor.putInt("IsStaff", profileModel.getIsStaff());
                // apply updates the in-memory preferences at once, so the values are in place
                // before loadUserInfo runs.
                editor.apply();
                activity.loadUserInfo();
            } else {
                //show any issue message
                Toast.makeText(activity, profileModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // message() is the HTTP reason phrase of the error response.
            Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
        }
    }
}
