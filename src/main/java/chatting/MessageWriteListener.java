/*
 * Runs after a chat message is written to the database. On success it builds a storage path from
 * the new record's key and the file's last path segment, then starts the upload through
 * ChattingRoomActivity.uploadFile. On failure it only logs the error.
 */
package chatting;

import android.net.Uri;
import android.util.Log;


import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;

public class MessageWriteListener implements DatabaseReference.CompletionListener {

    public final ChattingRoomActivity activity;
    public final Uri fileUri;

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError == null) {
            String key = databaseReference.getKey();
            // The path nests the message key and then the file name under a fixed top-level
            // folder, so each message's upload gets its own folder.
            StorageReference storageRef = FirebaseStorage.getInstance().getReference("Alex").child(key).child(fileUri.getLastPathSegment());

            ChattingRoomActivity.uploadFile(activity, storageRef, fileUri, key);
        } else {
            Log.w("ChattingRoomActivity", "Unable to write message to database.",
                    databaseError.toException());
        }
    }

    public MessageWriteListener(ChattingRoomActivity activity, Uri fileUri) {
        this.activity = activity;
        this.fileUri = fileUri;
    }
}
