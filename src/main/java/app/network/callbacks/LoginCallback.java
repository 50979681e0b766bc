/*
 * Handles the Retrofit login reply and reports one of four codes to LoginActivity.onLoginResult.
 * Code 1 means a successful login, after the username, campus and token are saved. Code 2 means
 * the server answered but refused the login. Code 3 means an HTTP error status, and code 4 means
 * the call failed without any response.
 */
package app.network.callbacks;

import android.content.SharedPreferences;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.login.LoginActivity;
import com.belsadex.cairocic.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<LoginResponse> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        if (response.isSuccessful()) {
            LoginResponse loginResponse = response.body();
            if (loginResponse.getLogin()){
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("Username", loginResponse.getUsername());
                editor.putString("campus", loginResponse.getCampus());
                editor.putString("cictoken", loginResponse.getToken());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so onLoginResult(1) can already read the saved values.
                editor.apply();
                activity.onLoginResult(1);
            }else {
                activity.onLoginResult(2);
            }
        }else {
            // Only 408, 401 and 500 get a message; any other error status reaches code 3 with no
            // message shown.
            if (response.code() == 408) {
                LoginActivity.showMessage(activity, activity.getString(R.string.error_timeout));
            } else if (response.code() == 401) {
                LoginActivity.showMessage(activity, activity.getString(R.string.error_auth_failure));

            } else if (response.code() == 500) {
                LoginActivity.showMessage(activity, activity.getString(R.string.error_server));

            }
            activity.onLoginResult(3);
        }

    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable throwable) {
        activity.onLoginResult(4);
    }
}
