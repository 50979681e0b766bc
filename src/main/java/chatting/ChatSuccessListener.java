/*
 * Forwards each ActivityResult, unchanged, to handleActivityResult on the ChattingRoomActivity
 * given at construction. That activity is held for the callback's whole lifetime.
 */
package chatting;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;

/**
 * Passes the delivered result to the chatting room activity.
 */
public final class ChatSuccessListener implements ActivityResultCallback<ActivityResult> {

    public final ChattingRoomActivity activity;

    public ChatSuccessListener(ChattingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        activity.handleActivityResult(result);
    }
}
