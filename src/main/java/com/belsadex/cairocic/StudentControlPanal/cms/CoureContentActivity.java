/*
 * Shows one course as three swipeable tabs for announcements, attendance and attached content,
 * named by the CrsName and CrsCode intent extras. onCreate gives each fragment its own Bundle
 * holding the same Code and Name and adds the fragments in order to the fragments list. The inner
 * adapter then serves that list to the ViewPager, with labels from tabTitles. The toolbar up arrow
 * and Back both leave through onBackPressed, and the floating action button is hidden.
 */
package com.belsadex.cairocic.StudentControlPanal.cms;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.course.AnnouncementFragment;
import app.course.AttendanceFragment;
import app.course.CourseContentFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.belsadex.cairocic.R;

import java.util.ArrayList;

public class CoureContentActivity extends AppCompatActivity {

    public ArrayList<androidx.fragment.app.Fragment> fragments;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CoureContentTabAdapter pagerAdapter;
    /**
     * Indexed by tab position, so this order must follow the fragments list: announcements,
     * attendance, then attachments.
     */
    public String[] tabTitles = {"Announces", "Attended", "Attaches"};

    /**
     * Back leaves the screen through super.onBackPressed(); the toolbar home button also lands
     * here.
     */
    @Override
    public void onBackPressed() {
        Log.e("asd", "onBackPressed: ");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coure_content);
        // If either extra is absent its value is null, and that null reaches the title and every
        // fragment's arguments unchanged.
        String CrsName = getIntent().getStringExtra("CrsName");
        String CrsCode = getIntent().getStringExtra("CrsCode");
        setTitle(CrsName);
        tabLayout = findViewById(R.id.tablayout);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(CrsName);

        fragments = new ArrayList<>();

        // Each fragment gets a new Bundle instead of sharing one, so changing one fragment's
        // arguments cannot alter another's.
        AnnouncementFragment announcementFragments = new AnnouncementFragment() ;
        Bundle bundle = new Bundle();
        bundle.putString("Code", CrsCode);
        bundle.putString("Name", CrsName);
        announcementFragments.setArguments(bundle);
        fragments.add(announcementFragments);

        androidx.fragment.app.Fragment attnedFragments = new AttendanceFragment();
        bundle = new Bundle();
        bundle.putString("Code", CrsCode);
        bundle.putString("Name", CrsName);
        attnedFragments.setArguments(bundle);
        fragments.add(attnedFragments);

        androidx.fragment.app.Fragment attachFragments = new CourseContentFragment();
        bundle = new Bundle();
        bundle.putString("Code", CrsCode);
        bundle.putString("Name", CrsName);
        attachFragments.setArguments(bundle);
        fragments.add(attachFragments);


        // The adapter is attached only after the list is filled, because setAdapter makes the
        // ViewPager read getCount, which is fragments.size().
        pagerAdapter = new CoureContentTabAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab per page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
        fab.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coure_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true stops any further handling of the up arrow.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the activity's fragments and tabTitles, so both must be filled before it is attached
     * to the ViewPager.
     */
    public class CoureContentTabAdapter extends FragmentPagerAdapter {
        public CoureContentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment for a position is not already
         * held by the fragment manager, so the stored instance is reused.
         */
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
