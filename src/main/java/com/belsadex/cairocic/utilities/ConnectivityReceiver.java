/*
 * On each connectivity broadcast, works out whether a connected active network exists and passes
 * the answer to the single static listener, if one is set.
 */
package com.belsadex.cairocic.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the current listener whether the device is online each time connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so only one listener is held at a time; setting a new one replaces the old, and
     * while it is null broadcasts are ignored.
     */
    public static ConnectivityReceiverListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        // Uses the application instance rather than the broadcast's context, so
        // MyApplication.onCreate must have run; no active network gives false.
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
