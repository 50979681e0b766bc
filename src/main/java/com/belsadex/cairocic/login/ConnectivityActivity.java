/*
 * Stays on a no-connection screen until ConnectivityReceiver reports a connection, then opens
 * LoginActivity. While resumed it sits in the receiver's static listener slot. On pause it clears
 * that slot only if it still holds it.
 */
package com.belsadex.cairocic.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.utilities.ConnectivityReceiver;

public class ConnectivityActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        ConnectivityReceiver.listener = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister connection status listener, unless another screen has taken its place
        if (ConnectivityReceiver.listener == this) {
            ConnectivityReceiver.listener = null;
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Disconnection events are ignored. finish() removes this screen so back doesn't return to
        // it.
        if (isConnected) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectivity);


    }
}
