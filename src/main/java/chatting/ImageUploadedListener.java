package chatting;

import android.net.Uri;

import androidx.annotation.NonNull;

import b.v.t;

import c.b.a.b.k.d_2;
import c.b.a.b.k.i_2;
import c.b.b.i.f_2;
import c.b.b.r.h_2;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;
import com.belsadex.cairocic.model.Message;
import com.belsadex.cairocic.model.User;

/**
 * After an upload finishes, writes the message with its image URL to the message list and to the
 * room's last message.
 */
public class ImageUploadedListener implements d_2<Uri> {

    public final ChattingRoomActivity activity;
    public final String messageKey;

    @Override
    public void a(@NonNull i_2<Uri> task) {

        // On failure nothing is written and nothing is logged.
        if (task.p()) {
            // After the image loads, get a public downloadUrl for the image
            // and save it in the Message
            User chatUser = new User(activity.userEmail,
                    activity.cicId, activity.userName);
            Message myMessage = new Message();
            myMessage.setKey(messageKey);
            myMessage.setFrom(chatUser);
            myMessage.setDate(h_2.h());
            myMessage.setImageUrl(task.l().toString());
            // Reuses the existing key so the record written earlier is overwritten, not
            // duplicated.
            f_2 myMessageReference = activity.messagesReference.g(messageKey);
            myMessageReference.j(myMessage, t.v0(myMessageReference.b_4, null), null);

            // save the message as the last message
            f_2 myLastMessage = activity.roomReference.g("lastMessage");
            // The same message object is written twice; the two writes are independent and either
            // may fail alone.
            myLastMessage.j(myMessage, t.v0(myLastMessage.b_4, null), null);
        }
    }

    public ImageUploadedListener(ChattingRoomActivity activity, String key) {
        this.activity = activity;
        this.messageKey = key;
    }
}
