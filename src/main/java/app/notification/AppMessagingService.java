/*
 * Turns each incoming push message into a notification: five keys of its data map are copied into
 * a NotificationPayload, NotificationHelper posts it with an intent that opens MainActivity, and a
 * sound is played afterwards.
 */
package app.notification;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.belsadex.cairocic.MainActivity;

import java.util.Map;

/**
 * Shows each received message as a notification that opens the main screen.
 */
public class AppMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        NotificationPayload payload = new NotificationPayload();
        // Map.get gives null for any key the sender left out, so any payload field may be null
        // here.
        payload.title = data.get("title");
        payload.subtitle = data.get("subtitle");
        payload.body = data.get("body");
        payload.imageUrl = data.get("imageUrl");
        payload.category = data.get("category");
        NotificationHelper helper = new NotificationHelper(this);
        helper.showNotification(payload, new Intent(this, MainActivity.class));
        helper.playNotificationSound();
    }
}
