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
 * Loads a resolved file download URL into the message's file view.
 */
public class ChatFileUrlListener implements d_2<Uri> {

    public final ChattingRoomActivity.MessageViewHolder chatActivityCallback;

    /**
     * The first argument is ignored; only the view holder is kept.
     */
    public ChatFileUrlListener(ChattingRoomActivity$1 anonymousClass1, ChattingRoomActivity.MessageViewHolder chatActivityCallback) {
        this.chatActivityCallback = chatActivityCallback;
    }

    @Override
    public void a(@NonNull i_2<Uri> task) {
        // On failure the file view is left untouched and only a warning is logged.
        if (task.p()) {
            // Load the downloaded file url into the message's file view
            String fileUrl = task.l().toString();
            u.d().e(fileUrl).c(chatActivityCallback.fileMessageView, null);
        } else {
            Log.w("ChattingRoomActivity", "Getting download url was not successful.",
                    task.k());
        }
    }
}
