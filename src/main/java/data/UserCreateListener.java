package data;

import b.v.t;

import c.b.b.i.s;
import c.b.b.i.w.a1.o.a_2;
import chatting.ChatDatabaseFactory;

import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.model.User;

/**
 * Creates the chat user record the first time it is missing.
 */
public class UserCreateListener implements s {
    public final MyService service;
    public final String firebaseToken;

    @Override
    public void onDataChange(c.b.b.i.c_2 dataSnapshot) {
        // Create the chat user only if it does not exist yet
        User user = (User) a_2.b(dataSnapshot.a.c_4.getValue(), User.class);
        // An existing user is left untouched, including its stored Firebase token.
        if (user == null) {
            User newUser = new User(service.userEmail,
                    service.cicId, service.studentName);
            newUser.setAvailability("AVA");
            newUser.setStatus("New");
            // The id field holds the stored token, while the record key is the CIC id.
            newUser.setId(service.storedToken);
            newUser.setStaff(service.userType);
            newUser.setCampus(service.campus);
            newUser.setSchool(service.school);
            newUser.setFirebaseToken(firebaseToken);
            c.b.b.i.f_2 firebaseDatabaseRef =
                    ChatDatabaseFactory.createChatReference()
                            .g("users")
                            .g(service.cicId);
            // Written under Chatting/users/<cicId>.
            firebaseDatabaseRef.j(newUser, t.v0(firebaseDatabaseRef.b_4, null), null);

        }
    }

    @Override
    public void onCancelled(c.b.b.i.d_2 databaseError) {
    }

    public UserCreateListener(MyService service, String firebaseToken) {
        this.service = service;
        this.firebaseToken = firebaseToken;
    }
}
