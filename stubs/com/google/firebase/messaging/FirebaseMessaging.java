// Stand-in for firebase-messaging's FirebaseMessaging: records topic subscriptions of this app.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final FirebaseApp app;
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** Topic names follow the messaging rule [a-zA-Z0-9_.~%-]{1,900}; others fail the task. */
    public Task<Void> subscribeToTopic(String topic) {
        // Firebase strips a leading "/topics/" before this check; here such a name fails.
        if (topic == null || !topic.matches("[a-zA-Z0-9_.~%-]{1,900}")) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** Not in the library: lets tests see what was subscribed. */
    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
