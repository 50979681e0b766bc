/*
 * Shows the news details screen by inflating activity_news_details in onCreate; it reads no extras
 * and sets no data.
 */
package com.belsadex.cairocic.StudentControlPanal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belsadex.cairocic.R;

public class NewsDetailsActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
    }

}
