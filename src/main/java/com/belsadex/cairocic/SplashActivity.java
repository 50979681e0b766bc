package com.belsadex.cairocic;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import shared.session.SessionHelper;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.login.LoginActivity;

/**
 * This class displays the splash screen with a rotating loading animation for half a second,
 * then launches MainActivity, or LoginActivity when no stored credentials are found.
 */

public class SplashActivity extends AppCompatActivity {

    public String userName, password;
    public Intent nextIntent;
    public Thread splashThread;
    public RotateLoading loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loadingView = (RotateLoading) findViewById(R.id.rotateloading);
        // Thread that waits half a second before choosing the next screen
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int currenttime = 0;
                    while (currenttime < 500) {
                        sleep(100);
                        currenttime += 100;
                    }

                    userName = SessionHelper.getUsername(SplashActivity.this);
                    password = SessionHelper.getToken(SplashActivity.this);

                    // Both the user name and the password must be non-empty to skip login. The
                    // background service is started only for a signed-in user.
                    if (userName.equals("") || password.equals("")) {
                        nextIntent = new Intent(SplashActivity.this,
                                LoginActivity.class);
                    } else {
                        startService(new Intent(SplashActivity.this, MyService.class));
                        nextIntent = new Intent(SplashActivity.this,
                                MainActivity.class);
                    }
                    // Called from this worker thread, not the UI thread. If the thread is
                    // interrupted while sleeping, it exits silently and no next screen opens.
                    startActivity(nextIntent);

                    // destroy splash activity
                    finish();
                } catch (InterruptedException e) {
                }
            }
        };

        loadingView.start();
        splashThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before the wait ends opens nothing; a recreated one starts its own thread.
        splashThread.interrupt();
    }
}
