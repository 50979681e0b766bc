/*
 * When the snapshot it receives holds no User, creates the chat user record under
 * Chatting/users/<cicId>. The record is built from the service's profile fields plus the Firebase
 * token given at construction. An existing user is left unchanged, including its stored token, and
 * a cancelled read does nothing.
 */
package data;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import chatting.ChatDatabaseFactory;

import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.model.User;

public class UserCreateListener implements ValueEventListener {
    public final MyService service;
    public final String firebaseToken;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Create the chat user only if it does not exist yet
        User user = dataSnapshot.getValue(User.class);
        if (user == null) {
            User newUser = new User(service.userEmail,
                    service.cicId, service.studentName);
            // A new user starts with availability "AVA" and status "New". Its id is the service's
            // stored token, and its staff value is the service's user type.
            newUser.setAvailability("AVA");
            newUser.setStatus("New");
            newUser.setId(service.storedToken);
            newUser.setStaff(service.userType);
            newUser.setCampus(service.campus);
            newUser.setSchool(service.school);
            newUser.setFirebaseToken(firebaseToken);
            DatabaseReference firebaseDatabaseRef =
                    ChatDatabaseFactory.createChatReference()
                            .child("users")
                            .child(service.cicId);
            firebaseDatabaseRef.setValue(newUser);

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    public UserCreateListener(MyService service, String firebaseToken) {
        this.service = service;
        this.firebaseToken = firebaseToken;
    }
}
