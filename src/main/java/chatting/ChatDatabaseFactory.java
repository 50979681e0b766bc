/*
 * Returns the Firebase Realtime Database reference at the "Chatting" node of the default database
 * instance.
 */
package chatting;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ChatDatabaseFactory {

    static final String CHILD_CHATTING = "Chatting";

    public static DatabaseReference createChatReference() {
        return FirebaseDatabase.getInstance().getReference(CHILD_CHATTING);
    }
}
