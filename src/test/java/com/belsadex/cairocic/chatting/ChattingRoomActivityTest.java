/*
 * Exercises the chat room screen under Robolectric, using the backend from TestSupport together
 * with the Firebase database and storage. The first test seeds two messages for a room, opens the
 * activity on that room and checks the rows. It then hands a file back through the picker result
 * and waits until the new message carries an http download URL, which must match the stored
 * message, the room's lastMessage and the uploaded bytes. The second test binds one view holder
 * twice, first to a message holding a storage path and then to one holding a finished URL, and
 * tells the two pictures apart by their width.
 */
package com.belsadex.cairocic.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.Message;
import com.belsadex.cairocic.model.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChattingRoomActivityTest {

    /**
     * Each test gets a fresh directory that is removed afterwards; newFile throws if the name
     * already exists in it, so every file made in one test needs its own name.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    @Test
    public void roomListsItsMessagesAndSendsAPickedFile() throws Exception {
        // Called before the activity is built so that app.server already points at the running
        // backend when the screen makes requests.
        TestSupport.backend();
        // The sender's identity is read from the "CIC" preferences; the StudentName stored here is
        // what the sent message's sender name is checked against further down.
        RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE).edit()
                .putString("Username", "sara_hassan").putString("CicEmail", "sara_hassan@cic.example")
                .putString("StudentName", "Sara Hassan Mahmoud").commit();
        // Both messages go under the room1 path that the activity is opened on, so they are the
        // only two rows it should list.
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("Chatting/room1/messages");
        User omar = new User("omar_khaled@cic.example", "omar_khaled", "Omar Khaled Ibrahim");
        // The key is passed as null because push() supplies it; pushed keys sort by creation, so
        // the two messages list in this order.
        messages.push().setValue(new Message(null, "01-Nov-2024 10:00:00", omar, "Hello all", null, null, "text"));
        messages.push().setValue(new Message(null, "01-Nov-2024 10:01:00", omar, "Lab moved to B12", null, null, "text"));

        // EXTRA_ROOM_KEY picks the room; any other value would read a different messages path and
        // show an empty list.
        ChattingRoomActivity activity = Robolectric.buildActivity(ChattingRoomActivity.class,
                new Intent().putExtra(ChattingRoomActivity.EXTRA_ROOM_KEY, "room1")).setup().get();
        // Idling lets the database listener deliver the seeded messages and the RecyclerView lay
        // out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.messages_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Index 1 is the second laid-out row, which is the later of the two seeded messages.
        View row = list.getChildAt(1);
        assertEquals("Omar Khaled Ibrahim", ((TextView) row.findViewById(R.id.message_sender)).getText().toString());
        assertEquals("Lab moved to B12", ((TextView) row.findViewById(R.id.message_text)).getText().toString());

        // Attach → the picker's result comes back with a file.
        File file = folder.newFile("notes.txt");
        Files.write(file.toPath(), "week 5 notes".getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.attach_button).performClick();
        // The attach click is expected to start an activity for a result with ACTION_GET_CONTENT,
        // that is, a file picker.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Delivers RESULT_OK with the temporary file's URI as data, as a picker would, so the
        // activity's result handler starts the upload.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The condition also requires an http URL on the third message, so the checks below run
        // only after the upload has produced its download link.
        TestSupport.await("upload", () -> activity.adapter.messages.size() == 3
                && activity.adapter.messages.get(2).getImageUrl().startsWith("http"));
        Message sent = activity.adapter.messages.get(2);
        String key = sent.getKey();
        // The URL ends in /Alex/<message key>/notes.txt, which shows the file is stored under the
        // message's own key with its original file name.
        assertTrue(sent.getImageUrl(), sent.getImageUrl().endsWith("/Alex/" + key + "/notes.txt"));
        assertEquals("Sara Hassan Mahmoud", sent.getFrom().getName());
        // Reading through the database confirms that both the message node and the room's
        // lastMessage were written with the same URL the adapter holds.
        Message stored = TestSupport.read("Chatting/room1/messages/" + key).getValue(Message.class);
        assertEquals(sent.getImageUrl(), stored.getImageUrl());
        assertEquals(sent.getImageUrl(), TestSupport.read("Chatting/room1/lastMessage").getValue(Message.class).getImageUrl());
        // Downloading from the URL checks that the stored bytes are the file's text, not only that
        // a link exists.
        try (InputStream in = new URL(sent.getImageUrl()).openStream()) {
            assertEquals("week 5 notes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Idling again binds the row for the new message so that its image view can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.message_image).getVisibility());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnMessagesPicture() throws Exception {
        TestSupport.backend();
        // The old picture is 1×1 and the current one 3×3, so the width of the drawable shown
        // reveals which message's picture ended up in the row.
        StorageReference old = FirebaseStorage.getInstance().getReference("Alex/old/photo.png");
        old.putFile(Uri.fromFile(png(1)));
        StorageReference current = FirebaseStorage.getInstance().getReference("Alex/current/photo.png");
        current.putFile(Uri.fromFile(png(3)));
        String currentUrl = current.getDownloadUrl().getResult().toString();
        ChattingRoomActivity activity = Robolectric.buildActivity(ChattingRoomActivity.class,
                new Intent().putExtra(ChattingRoomActivity.EXTRA_ROOM_KEY, "room2")).setup().get();
        RecyclerView list = activity.findViewById(R.id.messages_list);
        User omar = new User("omar_khaled@cic.example", "omar_khaled", "Omar Khaled Ibrahim");

        // The same recycling case runs once for image messages and once for file messages; each
        // pass appends two messages, which is why the positions bound are size-2 and size-1.
        for (String type : new String[] {"image", "file"}) {
            // The row is bound to a message whose storage path is still being looked up, then recycled
            // for a message that already has its URL.
            activity.adapter.messages.add(new Message(type + "1", "01-Nov-2024 10:00:00", omar, "photo.png",
                    "Alex/old/photo.png", null, type));
            activity.adapter.messages.add(new Message(type + "2", "01-Nov-2024 10:01:00", omar, "photo.png",
                    currentUrl, null, type));
            // A single holder is bound to the old message and then straight away to the new one,
            // just as RecyclerView does when it reuses a row.
            ChattingRoomActivity.MessageViewHolder holder = activity.adapter.onCreateViewHolder(list, 0);
            activity.adapter.onBindViewHolder(holder, activity.adapter.messages.size() - 2);
            activity.adapter.onBindViewHolder(holder, activity.adapter.messages.size() - 1);
            // File messages draw into fileMessageView and image messages into imageMessageView, so
            // the view checked depends on the type.
            ImageView view = type.equals("file") ? holder.fileMessageView : holder.imageMessageView;
            // Picasso hands its results over in batches after a short delay on the clock.
            TestSupport.await(type, () -> {
                // Every poll moves the main looper's clock forward 250 ms, so Picasso's delayed
                // batch of results is actually delivered.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return view.getDrawable() != null;
            });
            // A width of 3 means the row shows the current message's picture; a width of 1 would
            // mean the old message's late lookup had replaced it.
            assertEquals(type, 3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        }
    }

    /**
     * Writes a black size × size PNG; the size is part of the file name so that the two pictures
     * made in one test don't collide in the folder.
     */
    private File png(int size) throws Exception {
        File file = folder.newFile("photo" + size + ".png");
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
