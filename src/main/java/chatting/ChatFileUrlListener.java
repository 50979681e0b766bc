package chatting;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.Picasso;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;

/**
 * Loads a resolved file download URL into the message's file view.
 */
public class ChatFileUrlListener implements OnCompleteListener<Uri> {

    public final ChattingRoomActivity.MessageViewHolder chatActivityCallback;

    /**
     * The first argument is ignored; only the view holder is kept.
     */
    public ChatFileUrlListener(ChattingRoomActivity.MessageAdapter adapter, ChattingRoomActivity.MessageViewHolder chatActivityCallback) {
        this.chatActivityCallback = chatActivityCallback;
    }

    @Override
    public void onComplete(@NonNull Task<Uri> task) {
        // On failure the file view is left untouched and only a warning is logged.
        if (task.isSuccessful()) {
            // Load the downloaded file url into the message's file view
            String fileUrl = task.getResult().toString();
            Picasso.get().load(fileUrl).into(chatActivityCallback.fileMessageView, null);
        } else {
            Log.w("ChattingRoomActivity", "Getting download url was not successful.",
                    task.getException());
        }
    }
}
