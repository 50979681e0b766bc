package com.belsadex.cairocic.StudentControlPanal.cms;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.k.l;
import b.n.d.c0;
import b.n.d.h0;

import c.b.a.c.i0.o;

import app.course.AnnouncementFragment;
import app.course.AttendanceFragment;
import app.course.CourseContentFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.belsadex.cairocic.R;

import java.util.ArrayList;

public class CoureContentActivity extends l {

    public ArrayList<b.n.d.l> fragments;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CoureContentTabAdapter pagerAdapter;
    public String[] tabTitles = {"Announces", "Attended", "Attaches"};

    /**
     * super is not called, so pressing back never finishes the activity here; all back handling
     * goes through BackNavigation.onBack. The toolbar home button also lands here.
     */
    @Override
    public void onBackPressed() {
        Log.e("asd", "onBackPressed: ");
        BackNavigation.onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coure_content);
        String CrsName = getIntent().getStringExtra("CrsName");
        String CrsCode = getIntent().getStringExtra("CrsCode");
        setTitle(CrsName);
        tabLayout = findViewById(R.id.tablayout);
        Toolbar toolbar = findViewById(R.id.toolbar);

        x(toolbar);
        u().m(true);
        toolbar.setTitle(CrsName);

        // Fragments are added in the same order as tabTitles: announcements, attendance, then
        // attachments.
        fragments = new ArrayList<>();

        AnnouncementFragment announcementFragments = new AnnouncementFragment() ;
        // Each fragment gets its own Bundle carrying the same "Code" and "Name" keys, so the
        // fragments share no arguments object.
        Bundle bundle = new Bundle();
        bundle.putString("Code", CrsCode);
        bundle.putString("Name", CrsName);
        announcementFragments.r0(bundle);
        fragments.add(announcementFragments);

        b.n.d.l attnedFragments = new AttendanceFragment();
        bundle = new Bundle();
        bundle.putString("Code", CrsCode);
        bundle.putString("Name", CrsName);
        attnedFragments.r0(bundle);
        fragments.add(attnedFragments);

        b.n.d.l attachFragments = new CourseContentFragment();
        bundle = new Bundle();
        bundle.putString("Code", CrsCode);
        bundle.putString("Name", CrsName);
        attachFragments.r0(bundle);
        fragments.add(attachFragments);


        pagerAdapter = new CoureContentTabAdapter(p());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snackbar without an action, queued through the snackbar manager
                Snackbar snackbar = Snackbar.h(view, "Replace with your own action", 0);
                // No action is set, so the action view is hidden and its listener is cleared.
                TextView actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
                TextUtils.isEmpty("Action");
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.s = false;
                o manager = o.b();
                int duration = snackbar.e;
                // A duration of -2 skips both branches and is passed through unchanged as the
                // timeout.
                int timeout = -2;
                if (duration != -2) {
                    // On API 29 and later, the accessibility manager may lengthen the timeout.
                    // Flags 1|2 declare icons and text, and 4 (controls) is added only when
                    // snackbar.s is set, which it never is here.
                    if (Build.VERSION.SDK_INT >= 29) {
                        int actionFlag = snackbar.s ? 4 : 0;
                        timeout = snackbar.r.getRecommendedTimeoutMillis(duration, actionFlag | 1 | 2);
                    } else {
                        timeout = snackbar.s && snackbar.r.isTouchExplorationEnabled() ? -2 : duration;
                    }
                }
                o.b callback = snackbar.o;
                // All reads and writes of manager.c and manager.d happen under manager.a, so the
                // current and next entries change together.
                synchronized (manager.a) {
                    if (manager.c(callback)) {
                        manager.c.b = timeout;
                        manager.b.removeCallbacksAndMessages(manager.c);
                        manager.g(manager.c);
                    } else {
                        if (manager.d(callback)) {
                            manager.d.b = timeout;
                        } else {
                            manager.d = new o.c(timeout, callback);
                        }
                        if (manager.c == null || !manager.a(manager.c, 4)) {
                            manager.c = null;
                            manager.h();
                        }
                    }
                }
            }
        });
        // The button is hidden right after its listener is set, so the listener runs only if
        // something makes the button visible again.
        fab.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coure_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class CoureContentTabAdapter extends h0 {
        public CoureContentTabAdapter(c0 fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public b.n.d.l k(int position) {
            return fragments.get(position);
        }


        @Override
        public CharSequence d(int position) {
            return tabTitles[position];
        }

        @Override
        public int c() {
            return fragments.size();
        }
    }


}
