package com.belsadex.cairocic.utilities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belsadex.cairocic.R;

/**
 * Tells the user that a newer version of the app is needed.
 */
public class UpdateActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only shows the layout. No version check or download happens here.
        setContentView(R.layout.activity_update);
    }
}
