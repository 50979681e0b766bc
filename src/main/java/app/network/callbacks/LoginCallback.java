package app.network.callbacks;

import android.content.SharedPreferences;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.login.LoginActivity;
import com.belsadex.cairocic.model.LoginResponse;

import i.b_2;
import i.d_2;
import i.n;

public class LoginCallback implements d_2<LoginResponse> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void b(b_2<LoginResponse> call, n<LoginResponse> response) {
        if (response.c()) {
            LoginResponse loginResponse = response.b;
            if (loginResponse.getLogin()){
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("Username", loginResponse.getUsername());
                editor.putString("campus", loginResponse.getCampus());
                editor.putString("cictoken", loginResponse.getToken());
                editor.apply();
                activity.onLoginResult(1);
            }else {
                activity.onLoginResult(2);
            }
        }else {
            if (response.a() == 408) {
                LoginActivity.showErrorMessage(activity, activity.getString(R.string.error_timeout));
            } else if (response.a() == 401) {
                LoginActivity.showErrorMessage(activity, activity.getString(R.string.error_auth_failure));

            } else if (response.a() == 500) {
                LoginActivity.showErrorMessage(activity, activity.getString(R.string.error_server));

            }
            activity.onLoginResult(3);
        }

    }

    @Override
    public void a(b_2<LoginResponse> call, Throwable throwable) {
        activity.onLoginResult(4);
    }
}
