/*
 * Runs the post-login start-up work as a started service. onStartCommand reads session values
 * through SessionHelper and builds an ApiService against one of two base URLs chosen by campus. It
 * then requests either the term schedule or the profile data, depending on whether the stored id
 * is present. On the schedule path it also subscribes Firebase Messaging to a campus-school topic.
 * When that subscription completes it fetches the instance id, then listens on the users/<cicId>
 * chat node with the resulting token. The response callbacks are handed this service.
 */
package com.belsadex.cairocic.db;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import app.network.api.ApiService;
import app.network.api.Urls;
import chatting.ChatDatabaseFactory;
import data.ProfileResponseCallback;
import data.ScheduleResponseCallback;
import data.UserCreateListener;

import shared.session.SessionHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belsadex.cairocic.network.APIClient;

import java.util.Objects;

public class MyService extends Service {

    public ApiService apiService;
    public String campus, userToken, cicId, userEmail, school, studentName;
    public String storedToken;
    public int userType;
    public SharedPreferences prefs;


    @Override
    public IBinder onBind(Intent intent) {
        // onBind throws, so clients can only start this service, never bind to it.
        Log.e("devlog", "EService IS Bind");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("devlog", "EService IS start command");


        // Same "CIC" preferences file that subscribeToTopic reads "school" from.
        prefs = getSharedPreferences("CIC", MODE_PRIVATE);
        storedToken = SessionHelper.getJenzId(getApplicationContext());
        cicId = SessionHelper.getUsername(getApplicationContext());
        userToken = SessionHelper.getToken(getApplicationContext());
        campus = SessionHelper.getCampus(getApplicationContext());
        userType = SessionHelper.getAccountType(getApplicationContext());


        // campus must be non-null here or equals throws. Any value other than "MAIN" selects
        // zadvBaseUrl.
        if (campus.equals("MAIN")) {
            String mainUrl=Urls.baseUrl;
            apiService = APIClient.getClient(mainUrl).create(ApiService.class);
        } else {
            String zadvUrl=Urls.zadvBaseUrl;
            apiService = APIClient.getClient(zadvUrl).create(ApiService.class);
        }


        // A non-empty stored id means the schedule fetch plus topic subscription. An empty one
        // means only the profile fetch; a null one would throw here.
        if(!storedToken.isEmpty())
        {
            // enqueue runs the request asynchronously, so subscribeToTopic starts at once without
            // waiting for the schedule response.
            apiService.getTermSchedule(storedToken,userType,userToken).enqueue(new ScheduleResponseCallback(this));
            subscribeToTopic();
        }
        else {
            apiService.getProfileData(cicId,userToken).enqueue(new ProfileResponseCallback(this));

        }


        // Returns the superclass's default start mode for this command.
        return super.onStartCommand(intent, flags, startId);
    }



    public void subscribeToTopic() {

        // Reloads cicId, which saveFirebaseToken later uses as the chat node key.
        cicId = SessionHelper.getUsername(getApplicationContext());
        studentName = SessionHelper.getStudentName(getApplicationContext());
        userEmail = SessionHelper.getEmail(getApplicationContext());
        school = getApplicationContext().getSharedPreferences("CIC", MODE_PRIVATE).getString("school", "");
        getApplicationContext().getSharedPreferences("CIC", MODE_PRIVATE).getString("StudentName", "");
        // Initialising the default FirebaseApp first lets FirebaseMessaging.getInstance find it.
        FirebaseApp.initializeApp(this);

        FirebaseMessaging messaging = null;
        messaging = FirebaseMessaging.getInstance();
        // The topic is "<campus>-<school>". For example, campus "MAIN" and school "ENG" give
        // "MAIN-ENG", and an empty school gives "MAIN-".
        String program = String.format("%s-%s", campus, school);
        // The listener runs on completion whether the subscription succeeded or failed, so the
        // token fetch happens either way.
        messaging.subscribeToTopic(program).addOnCompleteListener(this::onInstanceIdComplete);

    }

    /**
     * The finished subscription task is not inspected. Its completion only triggers the
     * instance-id request.
     */
    public void onInstanceIdComplete(Task instanceIdResultTask) {

        Task<InstanceIdResult> result = FirebaseInstanceId.getInstance().getInstanceId();
        // MAIN_THREAD makes saveFirebaseToken run on the main thread.
        result.addOnCompleteListener(TaskExecutors.MAIN_THREAD, this::saveFirebaseToken);

    }

    public void saveFirebaseToken(Task<InstanceIdResult> task) {
        // A failed token task ends the chain silently.
        if (task.isSuccessful()) {
            // requireNonNull turns a null result into a NullPointerException instead of
            // continuing.
            String token = Objects.requireNonNull(task.getResult()).getToken();
            // addValueEventListener stays attached and fires on every change to users/<cicId>, not
            // just once.
            ChatDatabaseFactory.createChatReference().child("users").child(cicId).addValueEventListener(new UserCreateListener(this, token));

        }
    }
}
