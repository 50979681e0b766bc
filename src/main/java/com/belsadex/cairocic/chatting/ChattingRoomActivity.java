/*
 * Shows a single chat room and sends files into it. onCreate opens the room's messages node and
 * keeps adapter.messages in step with it: added children are appended, and a changed child
 * replaces the entry with the same key. A picked file goes through the picker launcher,
 * ChatSuccessListener and handleActivityResult, which writes a placeholder naming the file's
 * storage path; the later rewrite reaches the list through onChildChanged. When a row is bound, a
 * media value that is not yet an http URL is first turned into a download URL.
 */
package com.belsadex.cairocic.chatting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.Message;
import com.belsadex.cairocic.model.User;

import java.util.ArrayList;

import chatting.ChatDatabaseFactory;
import chatting.ChatFileUrlListener;
import chatting.ChatImageUrlListener;
import chatting.ChatSuccessListener;
import chatting.ImageUploadedListener;
import chatting.MessageWriteListener;
import shared.session.SessionHelper;

/**
 * One chat room (Chatting/<room key>): lists its messages and sends picked files as messages.
 */
public class ChattingRoomActivity extends AppCompatActivity {
    /**
     * Callers must put the room's key under this extra; onCreate uses it as the child name under
     * the chat root, so its value picks the room.
     */
    public static final String EXTRA_ROOM_KEY = "roomKey";
    static final String TAG = "ChattingRoomActivity";

    /**
     * Read once in onCreate from the saved session; they become the sender of every placeholder
     * this activity writes, and each is an empty string if the session never saved it.
     */
    public String userEmail, cicId, userName;
    public DatabaseReference messagesReference, roomReference;
    public MessageAdapter adapter = new MessageAdapter();
    /**
     * Registered in a field initializer, so it happens while the activity is constructed and
     * before it is created, which AndroidX requires; the result goes to ChatSuccessListener.
     */
    public final ActivityResultLauncher<Intent> filePicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatSuccessListener(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_room);
        userEmail = SessionHelper.getEmail(this);
        cicId = SessionHelper.getUsername(this);
        userName = SessionHelper.getStudentName(this);
        roomReference = ChatDatabaseFactory.createChatReference().child(getIntent().getStringExtra(EXTRA_ROOM_KEY));
        messagesReference = roomReference.child("messages");

        RecyclerView messagesList = findViewById(R.id.messages_list);
        messagesList.setLayoutManager(new LinearLayoutManager(this));
        messagesList.setAdapter(adapter);
        // The listener first gets one onChildAdded for each stored message, then one for each new
        // message, so history and live messages take the same path.
        messagesReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                adapter.messages.add(Message.parser.parseSnapshot(dataSnapshot));
                // The new entry is always last, so size minus one is its position; a third
                // message, for example, is inserted at index 2.
                adapter.notifyItemInserted(adapter.messages.size() - 1);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // An uploaded file rewrites its placeholder message under the same key.
                for (int i = 0; i < adapter.messages.size(); i++) {
                    // Entries are matched by database key, which is why a placeholder and its
                    // later rewrite must share one key.
                    if (adapter.messages.get(i).getKey().equals(dataSnapshot.getKey())) {
                        adapter.messages.set(i, Message.parser.parseSnapshot(dataSnapshot));
                        adapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "Loading messages was cancelled.", databaseError.toException());
            }
        });
        findViewById(R.id.attach_button).setOnClickListener(
                v -> filePicker.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")));
    }

    /**
     * Sends the picked file: a placeholder message naming the file's storage path is written first,
     * then MessageWriteListener uploads the file.
     */
    public void handleActivityResult(ActivityResult result) {
        // A backed-out picker or a result without data writes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri fileUri = result.getData().getData();
        // The resolver may not know the type and return null; that case, like any type not
        // starting with image/, is sent as a file, while image/png, for example, becomes an image
        // message.
        String mimeType = getContentResolver().getType(fileUri);
        // push() creates the new key on the device before anything is written, so the storage path
        // and the message can both carry it.
        DatabaseReference messageReference = messagesReference.push();
        String key = messageReference.getKey();
        // The file's last path segment is the shown text; the storage path is the fixed folder
        // prefix, then the key, then that segment.
        Message placeholder = new Message(key, SessionHelper.getCurrentDate(), new User(userEmail, cicId, userName),
                fileUri.getLastPathSegment(), "Alex/" + key + "/" + fileUri.getLastPathSegment(), null,
                mimeType != null && mimeType.startsWith("image/") ? "image" : "file");
        // MessageWriteListener is given the file URI because it runs only when this write has
        // finished.
        messageReference.setValue(placeholder, new MessageWriteListener(this, fileUri));
    }

    /**
     * Uploads the file, then has ImageUploadedListener rewrite the message with its download URL.
     */
    public static void uploadFile(ChattingRoomActivity activity, StorageReference storageReference, Uri fileUri, String key) {
        // onSuccessTask asks for the download URL only after putFile succeeds; a failed upload or
        // a failed URL lookup fails the combined task, and ImageUploadedListener receives that
        // failed task along with the message key.
        storageReference.putFile(fileUri)
                .onSuccessTask(taskSnapshot -> storageReference.getDownloadUrl())
                .addOnCompleteListener(new ImageUploadedListener(activity, key));
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        /**
         * Changed only from the database callbacks in onCreate, each change followed by the
         * matching notify call so RecyclerView positions stay in step with the list.
         */
        public final ArrayList<Message> messages = new ArrayList<>();

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            Message message = messages.get(position);
            holder.message = message;
            holder.senderView.setText(message.getFrom().getName());
            holder.contentView.setText(message.getContent());
            // Holders are reused, so both media views are hidden first; otherwise a row could keep
            // the picture of the message it showed before.
            holder.imageMessageView.setVisibility(View.GONE);
            holder.fileMessageView.setVisibility(View.GONE);
            String url = message.getImageUrl();
            if (url == null) {
                return;
            }
            boolean isFile = "file".equals(message.getType());
            ImageView target = isFile ? holder.fileMessageView : holder.imageMessageView;
            target.setVisibility(View.VISIBLE);
            // A value starting with http, https included, is already a download URL that Picasso
            // loads directly; any other value is treated as a storage path.
            if (url.startsWith("http")) {
                Picasso.get().load(url).into(target);
            } else if (isFile) {
                // Still a storage path: its download URL is looked up first.
                FirebaseStorage.getInstance().getReference(url).getDownloadUrl()
                        .addOnCompleteListener(new ChatFileUrlListener(this, holder));
            } else {
                FirebaseStorage.getInstance().getReference(url).getDownloadUrl()
                        .addOnCompleteListener(new ChatImageUrlListener(this, holder));
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView senderView, contentView;
        public ImageView imageMessageView, fileMessageView;
        /** The message this holder shows now; a download URL looked up for an earlier one is dropped. */
        public Message message;

        public MessageViewHolder(View itemView) {
            super(itemView);
            senderView = itemView.findViewById(R.id.message_sender);
            contentView = itemView.findViewById(R.id.message_text);
            imageMessageView = itemView.findViewById(R.id.message_image);
            fileMessageView = itemView.findViewById(R.id.message_file);
        }
    }
}
