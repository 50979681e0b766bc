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
 * Shows a resolved image download URL in the message's image view.
 */
public class ChatImageUrlListener implements OnCompleteListener<Uri> {

    public final ChattingRoomActivity.MessageViewHolder chatActivityCallback;
    private final Message message;

    /**
     * The first argument is ignored; only the view holder and the message it shows now are kept.
     */
    public ChatImageUrlListener(ChattingRoomActivity.MessageAdapter adapter, ChattingRoomActivity.MessageViewHolder chatActivityCallback) {
        this.chatActivityCallback = chatActivityCallback;
        this.message = chatActivityCallback.message;
    }

    @Override
    public void onComplete(@NonNull Task<Uri> task) {
        // On failure the image view is left untouched and only a warning is logged.
        if (task.isSuccessful()) {
            // Load the downloaded image into the message's image view
            String imageUrl = task.getResult().toString();
            // Only while the holder still shows this message: it may have been rebound since.
            if (chatActivityCallback.message == message) {
                Picasso.get().load(imageUrl).into(chatActivityCallback.imageMessageView, null);
            }
        } else {
            Log.w("ChattingRoomActivity", "Getting download url was not successful.",
                    task.getException());
        }
    }
}
