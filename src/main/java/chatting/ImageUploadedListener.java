package chatting;

import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import shared.session.SessionHelper;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.chatting.ChattingRoomActivity;
import com.belsadex.cairocic.model.Message;
import com.belsadex.cairocic.model.User;

/**
 * After an upload finishes, writes the message with its image URL to the message list and to the
 * room's last message.
 */
public class ImageUploadedListener implements OnCompleteListener<Uri> {

    public final ChattingRoomActivity activity;
    public final String messageKey;

    @Override
    public void onComplete(@NonNull Task<Uri> task) {

        // On failure nothing is written; the user is told the file was not sent.
        if (task.isSuccessful()) {
            // After the image loads, get a public downloadUrl for the image
            // and save it in the Message
            User chatUser = new User(activity.userEmail,
                    activity.cicId, activity.userName);
            Message myMessage = new Message();
            myMessage.setKey(messageKey);
            myMessage.setFrom(chatUser);
            myMessage.setDate(SessionHelper.getCurrentDate());
            myMessage.setImageUrl(task.getResult().toString());
            // Reuses the existing key so the record written earlier is overwritten, not
            // duplicated.
            DatabaseReference myMessageReference = activity.messagesReference.child(messageKey);
            myMessageReference.setValue(myMessage);

            // save the message as the last message
            DatabaseReference myLastMessage = activity.roomReference.child("lastMessage");
            // The same message object is written twice; the two writes are independent and either
            // may fail alone.
            myLastMessage.setValue(myMessage);
        } else {
            Toast.makeText(activity, R.string.upload_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public ImageUploadedListener(ChattingRoomActivity activity, String key) {
        this.activity = activity;
        this.messageKey = key;
    }
}
