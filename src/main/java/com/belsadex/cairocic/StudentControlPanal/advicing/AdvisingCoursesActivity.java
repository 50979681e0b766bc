/*
 * Shows a student's advising courses in two tabs, a majorsheet tab and a schedule tab, and
 * controls an activate button from their registration state. onCreate copies the course groups,
 * schedules and limits from the launching intent into static fields, then calls
 * updateSelectionStatus. That method reads selection and activation counts from the "CIC" shared
 * preferences and sets the title and the button. While the activity is started it listens on the
 * default EventBus, and a message with code 2 reruns that update. The button gathers every
 * registered course and hands them to ActivateScheduleDialog.
 */
package com.belsadex.cairocic.StudentControlPanal.advicing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.advising.activation.ActivateScheduleDialog;
import app.advising.activation.MajorSheetFragment;
import app.advising.activation.ScheduleFragment;

import com.google.android.material.tabs.TabLayout;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.AdvisingMajorsheet;
import com.belsadex.cairocic.model.EventBusMessage;
import com.belsadex.cairocic.model.GradeModel;
import com.belsadex.cairocic.model.ScheduleModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class AdvisingCoursesActivity extends AppCompatActivity {

    public static String TAG = AdvisingCoursesActivity.class.getName();
    public Toolbar toolbar;
    /**
     * These are static, so they belong to the class rather than this instance; each onCreate
     * overwrites them from its own intent.
     */
    public static ArrayList<AdvisingMajorsheet> majorsheets;
    public static ArrayList<ScheduleModel> schedules;
    /**
     * maxHours and maxCourses come from the intent, the selected and activated counts are reloaded
     * from preferences in updateSelectionStatus, and paidCourses is only stored here.
     */
    public static int paidCourses, maxHours, maxCourses, selectedCourses, selectedHours, activatedCourses, activatedHours;
    public ArrayList<androidx.fragment.app.Fragment> fragments;
    public Button activateButton;
    public SharedPreferences preferences;

    /**
     * EventBus calls this for each posted EventBusMessage while the activity is registered between
     * onStart and onStop; only code 2 refreshes the title and button, but every message is logged.
     */
    @Subscribe
    public void customEventReceived(EventBusMessage busMessage) {
        if (busMessage.getCode() == 2)
            updateSelectionStatus();
        Log.e("Hesham", busMessage.getMessage());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advising_courses);

        toolbar = findViewById(R.id.toolbar);
        activateButton = findViewById(R.id.btn_activate);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These must be read before updateSelectionStatus runs, because it walks majorsheets;
        // without a CourseModel extra the list is null and that walk throws.
        majorsheets = getIntent().getParcelableArrayListExtra("CourseModel");
        schedules = getIntent().getParcelableArrayListExtra("ScheduleModel");
        // Missing extras default to 0; AdvisingFragment passes the limits from the majorsheet answer.
        paidCourses = getIntent().getIntExtra("paidCourses", 0);
        maxCourses = getIntent().getIntExtra("MaxC", 0);
        maxHours = getIntent().getIntExtra("MaxH", 0);

        // Runs once here so the title and button show the stored counts before any event arrives;
        // it needs toolbar and activateButton, which are already looked up above.
        updateSelectionStatus();

        androidx.fragment.app.Fragment majorSheetFragment = new MajorSheetFragment();
        androidx.fragment.app.Fragment scheduleFragment = new ScheduleFragment();

        // List order is tab order: position 0 is the majorsheet and position 1 the schedule,
        // matching the bab_titles entries.
        fragments = new ArrayList<>();
        fragments.add(majorSheetFragment);
        fragments.add(scheduleFragment);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new AdvisingCoursesTabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<GradeModel> gradeModels = new ArrayList<>();
                // Collects each course whose registered value is above zero across all groups; for
                // example, two groups with one registered course each give two GradeModels, each
                // holding code, title and hours.
                for (int i = 0; i < majorsheets.size(); i++) {
                    for (int j = 0, len = majorsheets.get(i).getArrayList().size(); j < len; j++) {
                        if (majorsheets.get(i).getArrayList().get(j).getRegistered() > 0) {
                            String code = majorsheets.get(i).getArrayList().get(j).getCrs_no();
                            String name = majorsheets.get(i).getArrayList().get(j).getTitle();
                            String hrs = majorsheets.get(i).getArrayList().get(j).getHrs();
                            gradeModels.add(new GradeModel(code, name, hrs));
                        }
                    }
                }
                // With nothing registered no dialog opens, so the click has no effect.
                if (gradeModels.size() > 0)
                    new ActivateScheduleDialog(gradeModels).show(getSupportFragmentManager(), "ActivateScheduleFragment");
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_coure_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like Back, and returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Serves the two fragments built in onCreate straight from the activity's fragments list.
     */
    public class AdvisingCoursesTabAdapter extends FragmentPagerAdapter {
        /**
         * Titles are read from string resources when the adapter is constructed; index 0 labels
         * the majorsheet tab and index 1 the schedule tab.
         */
        public String bab_titles[] = {getString(R.string.majorsheet), getString(R.string.schedule)};

        public AdvisingCoursesTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 1);
        }

        @Override
        public int getCount() {
            // The tab count comes from fragments, so adding a fragment also needs a matching entry
            // in bab_titles, or getPageTitle() goes out of bounds.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return bab_titles[position];
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the check; pairing this
        // with onStop limits events to the time the activity is started.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    /**
     * Counts default to 0 when missing. Example with maxHours 18, maxCourses 6 and all courses
     * registered: 18 selected hours and 5 selected courses give the title "18 Selected & Allowed
     * 18 Hrs" and one toast. If courses also reach 6, the courses title replaces it, because that
     * check runs second.
     */
    public void updateSelectionStatus() {
        preferences = getSharedPreferences("CIC", MODE_PRIVATE);
        selectedCourses = preferences.getInt("selected_course", 0);
        selectedHours = preferences.getInt("selected_hours", 0);
        activatedCourses = preferences.getInt("activated_course", 0);
        activatedHours = preferences.getInt("activated_hours", 0);

        // The activate button is only shown once every course is registered
        boolean successReg = true;

        // An empty majorsheets list leaves successReg true, so the button is shown.
        for (int i = 0; i < majorsheets.size(); i++) {
            for (int j = 0, len = majorsheets.get(i).getArrayList().size(); j < len; j++) {
                if (majorsheets.get(i).getArrayList().get(j).getRegistered() == 0)
                    successReg = false;

            }
        }

        String pattern_title = selectedCourses + " Selected with " + selectedHours + " Hours";

        if (successReg) {
            activateButton.setVisibility(View.VISIBLE);

            // A missing limit extra leaves its maximum at 0, so the matching check always passes
            // and its toast appears.
            if (selectedHours >= maxHours) {
                pattern_title = selectedHours + " Selected & Allowed " + maxHours + " Hrs";
                Toast.makeText(this, "You have reached the maximum allowed hours", Toast.LENGTH_SHORT).show();

            }
            if (selectedCourses >= maxCourses) {
                pattern_title = selectedCourses + " Selected & Allowed " + maxCourses + " Crs";
                Toast.makeText(this, "You have reached the maximum allowed courses", Toast.LENGTH_SHORT).show();
            }

            // Activated counts reaching either limit disable the button and mark the schedule as
            // activated; otherwise it stays clickable.
            if (activatedHours >= maxHours || activatedCourses >= maxCourses) {
                activateButton.setText("Your Schedule Activated");
                activateButton.setEnabled(false);
            } else {
                activateButton.setText("Activate Your Schedule");
                activateButton.setEnabled(true);
            }
        } else activateButton.setVisibility(View.GONE);


        // The same text goes to both the activity title and the toolbar.
        setTitle(pattern_title);
        toolbar.setTitle(pattern_title);
    }
}
