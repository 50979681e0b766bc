package chatting;

import b.a.e.a_2;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;

/**
 * Passes the delivered result to the chatting room activity as an a_2.
 */
public final class ChatSuccessListener implements b.a.e.b_2 {

    public final ChattingRoomActivity activity;

    public ChatSuccessListener(ChattingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        // A result of any other type fails this cast with ClassCastException.
        activity.handleActivityResult((a_2) result);
    }
}
