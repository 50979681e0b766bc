// Stand-in for firebase-iid's FirebaseInstanceId: a token made once per install and kept in SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /**
     * Builds a new object on each call, unlike the library's one per app; the stored token keeps
     * them consistent.
     */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        synchronized (FirebaseInstanceId.class) {
            if (!prefs.contains("token")) {
                prefs.edit().putString("token", UUID.randomUUID().toString()).commit();
            }
        }
        String token = prefs.getString("token", null);
        return Tasks.forResult(() -> token);
    }
}
