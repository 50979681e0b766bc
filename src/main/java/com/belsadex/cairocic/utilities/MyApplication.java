/*
 * Holds the process-wide state: the static instance that other classes reach through getInstance,
 * one lazily built Volley queue, the connectivity receiver and, from Android O, the myChannel
 * notification channel. onCreate must run before any other class calls getInstance, because it
 * sets the instance.
 */
package com.belsadex.cairocic.utilities;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

import com.belsadex.cairocic.network.APIClient;

import okhttp3.HttpUrl;

/**
 * The application: holds the shared Volley queue, watches connectivity and creates the
 * notification channel.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; the synchronized getter returns whatever was stored last.
     */
    public static MyApplication instance;
    public RequestQueue requestQueue;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        // Registered at runtime on the application, so the receiver lives as long as the process
        // and hears every CONNECTIVITY_ACTION broadcast.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Channels exist only from API 26, so on older devices none is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("myChannel", "myChannel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Tags the request, so callers can cancel by tag, and queues it. Requests go to the app.server
     * setting when it is set.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        // The queue is built on the first call and reused by every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(),
                    new HurlStack(url -> System.getProperty("app.server") == null ? url
                            : APIClient.toServer(HttpUrl.get(url)).toString()));
        }
        requestQueue.add(req);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.listener = listener;
    }
}
