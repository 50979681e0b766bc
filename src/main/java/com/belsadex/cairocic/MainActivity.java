/*
 * Hosts the app's navigation drawer and swaps screen fragments into R.id.container. onCreate picks
 * the backend from the campus, builds ApiService and reads the stored username and token. An empty
 * token sends the user to LoginActivity. Otherwise it loads the drawer header, attaches a Firebase
 * "version" listener and shows HomeFragment. Drawer clicks arrive through ShowFragment and menu
 * items through onOptionsItemSelected, and both end in switchFragment. For logout, a confirmed
 * dialog posts a Volley request whose reply reaches onLogoutResult or showError. onResume and
 * onPause attach and detach this activity as the app's connectivity listener.
 */
package com.belsadex.cairocic;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import shared.session.SessionHelper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import app.ui.CollegeIdRequest;
import app.ui.ProfileCallback;
import app.ui.VersionCheckListener;
import app.fragments.AdvisingFragment;
import app.fragments.AnnouncementFragment;
import app.fragments.ChattingFragment;
import app.fragments.ComplaintFragment;
import app.fragments.CoursesFragment;
import app.fragments.ExamScheduleFragment;
import app.fragments.GradesFragment;
import app.fragments.HomeFragment;
import app.fragments.MajorSheetFragment;
import app.fragments.ProfileFragment;
import app.fragments.ScheduleFragment;
import app.network.api.ApiService;
import app.network.api.Urls;
import data.ScheduleContract;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.login.LoginActivity;
import com.belsadex.cairocic.network.APIClient;
import com.belsadex.cairocic.utilities.ConnectivityReceiver;
import com.belsadex.cairocic.utilities.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ConnectivityReceiverListener so that, while registered through MyApplication in
 * onResume, connectivity changes reach onNetworkConnectionChanged.
 */
public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    public DrawerLayout drawerLayout;
    public RotateLoading loadingView;
    public CircleImageView userImage;
    public TextView userNameView, userIdView;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public SharedPreferences preferences;
    /**
     * Built once in onCreate against the campus-selected base URL; used here only for the profile
     * request when no email is cached.
     */
    public ApiService apiService;
    /**
     * password holds the session token from SessionHelper.getToken, not a typed password; an empty
     * value triggers the login redirect.
     */
    public String userName, password;
    /**
     * Stays null when onCreate returns early for login or getPackageInfo throws, which is why
     * onDestroy checks it before removing the listener.
     */
    public DatabaseReference versionRef;
    public VersionCheckListener versionCheckListener;
    /**
     * Used as the Volley request tag for the logout request.
     */
    public static String TAG = MainActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        String url;
        // getCampus decides the backend. Only the exact value "MAIN" selects baseUrl, and any other
        // value, including empty, uses zadvBaseUrl.
        if (SessionHelper.getCampus(MainActivity.this).equals("MAIN"))
            url = Urls.baseUrl;
        else
            url = Urls.zadvBaseUrl;
        // apiService, userName and password are all set before the empty-token check, so the
        // profile request at 125 has what it needs.
        apiService = APIClient.getClient(url).create(ApiService.class);
        userName = SessionHelper.getUsername(this);
        password = SessionHelper.getToken(this);


        // With the built-in drawer indicator off, the ic_menu icon and the click listener below
        // are what open and close the drawer through toggleDrawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu, getTheme()));
        drawerToggle.setToolbarNavigationClickListener(v -> toggleDrawer());
        loadingView = (RotateLoading) findViewById(R.id.rotateloading);
        // The "CIC" file supplies StudentCICID, school and campus to loadUserInfo and the logout
        // dialog; onLogoutResult clears this same file.
        preferences = getSharedPreferences("CIC", MODE_PRIVATE);


        // With an empty password the login screen opens instead, before any request is sent.
        if (password.equals("")) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
            // Returning here skips the Firebase setup, so versionRef stays null for onDestroy.
            return;
        }

        // With getEmail empty, the profile is fetched from the server and ProfileCallback takes
        // over. Otherwise the cached info is shown directly.
        if (SessionHelper.getEmail(this).isEmpty()) {
            // enqueue is asynchronous, so onCreate goes on and shows HomeFragment before the
            // profile reply arrives.
            apiService.getProfileData(userName, password).enqueue(new ProfileCallback(this));
        } else
            loadUserInfo();

        try {
            // Reading this app's own package info throws the checked NameNotFoundException; if it
            // does, the version label and the Firebase listener are both skipped.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textView = (TextView) findViewById(R.id.tv_version);
            // For example, a versionName of "2.1" is shown as "Version: 2.1".
            textView.setText(String.format("Version: %s", pinfo.versionName));

            // listen to the "version" node in Firebase
            FirebaseApp.initializeApp(this);
            versionRef = FirebaseDatabase.getInstance().getReference().child("version");
            // The listener receives this activity and the installed package info.
            versionCheckListener = new VersionCheckListener(this, pinfo);
            // The listener stays attached while the activity lives and fires on every change to
            // "version"; onDestroy removes it.
            versionRef.addValueEventListener(versionCheckListener);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        toolbar.setTitle("Home");
        setTitle("Home");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every onCreate, including one after a configuration change, replaces whatever the
        // container held with a new HomeFragment; the stored "fragmentkey" is not read here.
        transaction.replace(R.id.container, new HomeFragment(), "HomeFragment").commit();

        //  check for network connection
        if (!ConnectivityReceiver.isConnected()) {
            showToast(getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Fills the drawer header from cached data. The header views are looked up here and not in
     * onCreate, so userImage, userNameView and userIdView stay null until this runs.
     */
    public final void loadUserInfo() {
        userImage = (CircleImageView) findViewById(R.id.user_image);
        userNameView = (TextView) findViewById(R.id.user_name);
        userIdView = (TextView) findViewById(R.id.user_id);
        // Missing keys read as empty strings, so the header shows blank text, not null.
        String id = preferences.getString("StudentCICID", "");
        final String school = preferences.getString("school", "").trim();

        userNameView.setText(userName);
        String imageUrl = SessionHelper.getProfileImageUrl(MainActivity.this);
        Log.e("Alex", imageUrl);
        // With an empty URL the image is left as the layout set it; otherwise Picasso shows the
        // placeholder while loading and again on failure, with no callback.
        if (!imageUrl.isEmpty())
            Picasso.get().load(imageUrl)
                    .noFade()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(userImage, null);

        // For a value of 1 from getAccountType, the school is shown instead of the id, and the
        // results, advising and major entries are hidden from the drawer.
        if (SessionHelper.getAccountType(MainActivity.this) == 1) {
            userIdView.setText(school);
            findViewById(R.id.results_btn).setVisibility(View.GONE);
            findViewById(R.id.advising_btn).setVisibility(View.GONE);
            findViewById(R.id.major_btn).setVisibility(View.GONE);
        } else
            userIdView.setText(id);
    }


    @Override
    public void onResume() {
        super.onResume();
        // register app connection listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister app connection listener, unless another screen has taken its place
        if (ConnectivityReceiver.listener == this)
            MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop following "version" for this activity
        if (versionRef != null)
            versionRef.removeEventListener(versionCheckListener);
    }

    /**
     * The drawer is anchored at START; both the toolbar icon and ShowFragment call this, so each
     * tap flips the current state.
     */
    public final void toggleDrawer() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu item ids are translated into the matching drawer button ids so both entry points
        // share switchFragment's branches.
        long resId;
        switch (item.getItemId()) {
            case R.id.action_chatting:
                resId = R.id.chat_btn;
                break;
            case R.id.action_compliance:
                resId = R.id.compliance_btn;
                break;
            case R.id.action_Logout:
                resId = R.id.logout_btn;
                break;
            default:
                return super.onOptionsItemSelected(item); // handle other possible options
        }


        switchFragment(resId);

        return true;
    }

    /**
     * Each fragment branch sets the toolbar title, replaces the container with a new fragment
     * instance under a fixed tag, and stages resId under "fragmentkey". All staged edits are
     * written by the single apply at the end. The logout branch only opens a dialog, and an id
     * matching no branch changes nothing; in both cases the title is reapplied unchanged and an
     * empty edit is applied.
     */
    public void switchFragment(long resId) {
        SharedPreferences.Editor editor = preferences.edit();
        FragmentTransaction transaction;
        if (resId == R.id.home_btn) {
            toolbar.setTitle("Home");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new HomeFragment(), "HomeFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.profile_btn) {
            toolbar.setTitle("Profile");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ProfileFragment(), "ProfileFragment").commit();
            editor.putLong("fragmentkey", resId);

        } else if (resId == R.id.cms_btn) {
            toolbar.setTitle("CMS");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new CoursesFragment(), "CmsCoursesFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.term_btn) {
            toolbar.setTitle("Term Schedule");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ScheduleFragment(), "ScheduleFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.exam_btn) {
            toolbar.setTitle("Exam Schedule");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ExamScheduleFragment(), "ExamScheduleFragment").commit();
            // records the profile entry, not the exam entry
            editor.putLong("fragmentkey", R.id.profile_btn);
        } else if (resId == R.id.advising_btn) {
            toolbar.setTitle("Advising");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new AdvisingFragment(), "AdvisingFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.results_btn) {
            toolbar.setTitle("Results");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new GradesFragment(), "ResultsFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.major_btn) {
            toolbar.setTitle("MajorSheet");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new MajorSheetFragment(), "StudentMajorSheetFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.cic_programs_btn) {
            toolbar.setTitle("CIC Programs");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new AnnouncementFragment(), "CicProgramsFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.compliance_btn) {
            toolbar.setTitle("Send a Complaint");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ComplaintFragment(), "ComplaintFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.chat_btn) {
            toolbar.setTitle("Chatting Room");
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ChattingFragment(), "ChattingFragment").commit();
            editor.putLong("fragmentkey", resId);
        } else if (resId == R.id.logout_btn) {
            // Nothing is sent unless the user presses the positive button; "No" only dismisses the
            // dialog.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Are you sure You wanted to Logout ?");
            DialogInterface.OnClickListener btnOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int btnId) {
                    loadingView.start();
                    // The student id goes into the request body through CollegeIdRequest; if the
                    // key is missing it is sent as an empty string.
                    String id = preferences.getString("StudentCICID", "");
                    String campus = preferences.getString("campus", "");
                    String link;
                    // Unlike onCreate, which compares SessionHelper.getCampus with "MAIN", this
                    // reads "campus" from the "CIC" file and compares it with "EG06"; any other
                    // value, empty included, uses removeTokenUrl.
                    if (campus.equals("EG06"))
                        link = Urls.zcicRemoveTokenUrl;
                    else
                        link = Urls.removeTokenUrl;

                    // Success goes to onLogoutResult and failure to showError; each stops the
                    // spinner started just above.
                    CollegeIdRequest jsonRequest = new CollegeIdRequest(MainActivity.this, Request.Method.POST,
                            link, response -> onLogoutResult(response),
                            volleyError -> showError(volleyError), id);

                    // Volley's DefaultRetryPolicy takes a 10000 ms timeout, 1 retry and backoff
                    // multiplier 1. The retry's timeout grows by timeout × multiplier to 20000 ms,
                    // so a request that never answers fails after about 30 seconds.
                    int socketTimeout = 10000; // 10 seconds
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,
                            1,
                            1);
                    jsonRequest.setRetryPolicy(retryPolicy);

                    // Queued through the app-wide request queue under TAG.
                    MyApplication.getInstance().addToRequestQueue(jsonRequest, TAG);
                }
            };
            dialogBuilder.setPositiveButton("yes " + " Logout", btnOnClickListener);
            DialogInterface.OnClickListener btnOnClickListener2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int btnId) {
                    dialog.dismiss();
                }
            };
            dialogBuilder.setNegativeButton("No", btnOnClickListener2);
            dialogBuilder.create().show();
        }

        // Copies the toolbar title to the activity title; after logout or an unmatched id this is
        // the title already shown.
        setTitle(toolbar.getTitle());
        editor.apply();
    }

    /**
     * Click handler for the drawer entries: the clicked view's id is the value switchFragment
     * compares against. Because the drawer is open when an entry is tapped, toggleDrawer closes it
     * first.
     */
    public void ShowFragment(View view) {
        toggleDrawer();
        long resId = view.getId();
        switchFragment(resId);

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            showToast(getString(R.string.lbl_no_internet));
        }
    }

    /**
     * The order of checks matters: in Volley, NoConnectionError extends NetworkError, so testing
     * NetworkError first would show the network message for a missing connection. Other errors,
     * such as a parse failure, show no toast but still stop the spinner.
     */
    public void showError(VolleyError error) {
        int message;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            message = R.string.error_timeout;
            showToast(getString(message));
        } else if (error instanceof AuthFailureError) {
            message = R.string.error_auth_failure;
            showToast(getString(message));
        } else if (error instanceof ServerError) {
            message = R.string.error_server;
            showToast(getString(message));
        } else if (error instanceof NetworkError) {
            message = R.string.error_network;
            showToast(getString(message));
        }

        if (loadingView.isStart()) loadingView.stop();
    }

    public final void showToast(String message) {
        try {
            // Any exception while building or showing the toast is caught and dropped, so callers
            // never see a failure from it.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * The spinner stops for any reply, but only the exact string "true" logs the user out; any
     * other reply, null included, leaves the session and screen as they were without a message.
     */
    public void onLogoutResult(String response) {
        if (loadingView.isStart()) loadingView.stop();
        if (response != null && response.equals("true")) {
            // delete cached data
            getContentResolver().delete(ScheduleContract.ScheduleColumns.contentUri, null, null);
            getSharedPreferences("CIC", MODE_PRIVATE).edit().clear().apply();

            // logout
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes MainActivity from the back stack, so Back from the login screen
            // does not return here.
            finish();
        }
    }

}
