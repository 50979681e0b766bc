/*
 * Signs a user in. attemptLogin checks the form locally, then sends the user name and a
 * Base64-encoded password through ldapLogin with a LoginCallback for this activity. onLoginResult
 * takes the outcome as an int code: 1 starts MyService and opens MainActivity, while 2 and 3 show
 * error messages. With no connection at creation it redirects to ConnectivityActivity. On stop,
 * Volley requests tagged with TAG are cancelled.
 */
package com.belsadex.cairocic.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.ApiService;
import app.network.api.Urls;
import app.network.callbacks.LoginCallback;

import com.android.volley.RequestQueue;
import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.network.APIClient;
import com.belsadex.cairocic.utilities.ConnectivityReceiver;
import com.belsadex.cairocic.utilities.MyApplication;

public class LoginActivity extends AppCompatActivity {

    public TextView problemLink, forgotPasswordLink;
    public EditText emailField, passwordField;
    public ApiService loginService;
    public Button signInButton;
    public RotateLoading loginProgress;
    public SharedPreferences prefs;
    /**
     * The class name, used as the Volley request tag cancelled in onStop.
     */
    public static String TAG = LoginActivity.class.getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // finish() doesn't end onCreate, so the rest of the setup below still runs after the
        // redirect.
        if (!ConnectivityReceiver.isConnected()) {
            startActivity(new Intent(this, ConnectivityActivity.class));
            finish();
        }

        // Login always uses the main base URL. MyService picks the URL by campus afterwards.
        String baseUrl=Urls.baseUrl;
        loginService = APIClient.getClient(baseUrl).create(ApiService.class);



        prefs = getSharedPreferences("CIC", MODE_PRIVATE);
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        forgotPasswordLink = findViewById(R.id.text_forget_password);

        passwordField.setOnEditorActionListener((textView, id, keyEvent) -> {
            // IME_NULL covers the enter key from a hardware keyboard. Returning true consumes the
            // event.
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });

        signInButton = findViewById(R.id.email_sign_in_button);
        signInButton.setOnClickListener(view -> attemptLogin());

        loginProgress = findViewById(R.id.login_progress);
        loginProgress.setVisibility(View.GONE);

        problemLink = findViewById(R.id.text_have_problem);
        problemLink.setOnClickListener(view -> startActivity(new Intent(this, ComplainceActivity.class)));


        forgotPasswordLink.setOnClickListener(view -> startActivity(new Intent(this, ChangePasswordActivity.class)));
        signInButton.requestFocus();
    }

    public final void attemptLogin() {

        emailField.setError(null);
        passwordField.setError(null);

        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;
        // Check for a valid password.
        if (TextUtils.isEmpty(password) || password.length() <= 4)
        {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!email.contains("_")) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            View v = getCurrentFocus();
            // A fresh View stands in when nothing has focus, so v isn't null when its window token
            // is read.
            if (v == null)
                v = new View(this);

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

           signInButton.setVisibility(View.GONE);
            loginProgress.setVisibility(View.VISIBLE);
            // Avoids restarting an animation that is already running.
            if (!loginProgress.isStart()) {
                loginProgress.start();
            }
            // getBytes uses the platform default charset. Base64.DEFAULT wraps long output and
            // appends a line terminator, and that exact string is what ldapLogin receives.
            byte[] data = password.getBytes();
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            loginService.ldapLogin(email, base64).enqueue(new LoginCallback(this));


        }
    }


    /**
     * The spinner is stopped and the button shown before branching, so the form is usable again
     * after any result. Codes other than 1 to 3 only do this reset.
     */
    public void onLoginResult(int result) {

        if (loginProgress.isStart()) {
            loginProgress.stop();
        }
        signInButton.setVisibility(View.VISIBLE);

        switch (result) {
            case 1:
                // The service is started before MainActivity opens, so its schedule and profile
                // fetches begin right after a successful login.
                startService(new Intent(this, MyService.class));
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            case 2:
                showToast(getString(R.string.error_incorrect_password));
                emailField.setError(getString(R.string.error_incorrect));
                break;

            case 3:
                showToast(getString(R.string.error_parser));
                break;
        }

    }


    /**
     * Static entry point that shows a toast through the given activity instance.
     */
    public static void showMessage(LoginActivity activity, String message) {
        activity.showToast(message);
    }

    public final void showToast(String message) {
        // Any exception from building or showing the toast is swallowed, so a failed message never
        // crashes the screen.
        try {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication application = MyApplication.getInstance();
        RequestQueue requestQueue = application.requestQueue;
        // requestQueue may be null, so this check lets onStop run safely before the queue exists.
        if (requestQueue != null) {
            // cancel pending requests tagged by this screen
            requestQueue.cancelAll(TAG);
        }

    }
}
