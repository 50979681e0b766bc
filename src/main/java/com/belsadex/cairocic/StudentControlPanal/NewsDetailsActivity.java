package com.belsadex.cairocic.StudentControlPanal;

import android.os.Bundle;

import b.b.k.l;

import com.belsadex.cairocic.R;

/**
 * Only shows the news details layout; no data is bound here.
 */
public class NewsDetailsActivity extends l {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
    }

}
