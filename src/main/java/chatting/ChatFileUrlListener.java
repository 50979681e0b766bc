package chatting;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.Picasso;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;
import com.belsadex.cairocic.model.Message;

/**
 * Loads a resolved file download URL into the message's file view.
 */
public class ChatFileUrlListener implements OnCompleteListener<Uri> {

    public final ChattingRoomActivity.MessageViewHolder chatActivityCallback;
    private final Message message;

    /**
     * The first argument is ignored; only the view holder and the message it shows now are kept.
     */
    public ChatFileUrlListener(ChattingRoomActivity.MessageAdapter adapter, ChattingRoomActivity.MessageViewHolder chatActivityCallback) {
        this.chatActivityCallback = chatActivityCallback;
        this.message = chatActivityCallback.message;
    }

    @Override
    public void onComplete(@NonNull Task<Uri> task) {
        // On failure the file view is left untouched and only a warning is logged.
        if (task.isSuccessful()) {
            // Load the downloaded file url into the message's file view
            String fileUrl = task.getResult().toString();
            // Only while the holder still shows this message: it may have been rebound since.
            if (chatActivityCallback.message == message) {
                Picasso.get().load(fileUrl).into(chatActivityCallback.fileMessageView, null);
            }
        } else {
            Log.w("ChattingRoomActivity", "Getting download url was not successful.",
                    task.getException());
        }
    }
}
