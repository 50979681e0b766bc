/*
 * Signs in, picks the chatting item from the main screen's menu and checks the title, the stored
 * "fragmentkey" and the room fragment's view. With no rooms the message is shown, and the
 * create-group button stays hidden for a student.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChattingFragmentTest {

    @Test
    public void chattingRoomShowsItsMessageWithoutTheGroupButton() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu click only starts the fragment change; idling the main looper commits it so the
        // tag lookup below finds the fragment.
        shadowOf(activity).clickMenuItem(R.id.action_chatting);
        shadowOf(Looper.getMainLooper()).idle();
        ChattingFragment fragment = (ChattingFragment) activity.getSupportFragmentManager().findFragmentByTag("ChattingFragment");
        assertEquals("Chatting Room", activity.getTitle().toString());
        // The stored fragment key is the chat button's id, saved as a long.
        assertEquals(R.id.chat_btn, activity.getSharedPreferences("CIC", Context.MODE_PRIVATE).getLong("fragmentkey", 0));
        TextView message = fragment.getView().findViewById(R.id.text_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No chat rooms yet.", message.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fbCreatingGroup).getVisibility());
    }
}
