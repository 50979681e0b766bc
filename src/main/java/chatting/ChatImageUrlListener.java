package chatting;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import c.b.a.b.k.d_2;
import c.b.a.b.k.i_2;
import c.c.a.u;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;
import com.belsadex.cairocic.chatting.ChattingRoomActivity$1;

/**
 * Shows a resolved image download URL in the message's image view.
 */
public class ChatImageUrlListener implements d_2<Uri> {

    public final ChattingRoomActivity.MessageViewHolder chatActivityCallback;

    /**
     * The first argument is ignored; only the view holder is kept.
     */
    public ChatImageUrlListener(ChattingRoomActivity$1 anonymousClass1, ChattingRoomActivity.MessageViewHolder chatActivityCallback) {
        this.chatActivityCallback = chatActivityCallback;
    }

    @Override
    public void a(@NonNull i_2<Uri> task) {
        // On failure the image view is left untouched and only a warning is logged.
        if (task.p()) {
            // Load the downloaded image into the message's image view
            String imageUrl = task.l().toString();
            // The holder may have been rebound to another message by the time this runs.
            u.d().e(imageUrl).c(chatActivityCallback.imageMessageView, null);
        } else {
            Log.w("ChattingRoomActivity", "Getting download url was not successful.",
                    task.k());
        }
    }
}
