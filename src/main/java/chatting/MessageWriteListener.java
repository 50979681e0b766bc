package chatting;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import b.v.t;

import c.b.b.i.d_2;
import c.b.b.i.f_2;

import com.belsadex.cairocic.chatting.ChattingRoomActivity;

/**
 * Once the message record is written, uploads the attached file under a storage path keyed by that
 * record.
 */
public class MessageWriteListener implements f_2.b_2 {

    public final ChattingRoomActivity activity;
    public final Uri fileUri;

    @Override
    public void a(d_2 databaseError, f_2 databaseReference) {
        if (databaseError == null) {
            // The new record's key names the storage folder, tying the upload to its message.
            String key = databaseReference.h();
            c.b.b.t.b_2 storage =
                    c.b.b.t.b_2.a();
            // The location is a fixed relative name, so the full-URL check below can never throw.
            t.k(!TextUtils.isEmpty("Alex"), "location must not be null or empty");
            String location = "Alex".toLowerCase();
            if (location.startsWith("gs://") || location.startsWith("https://") || location.startsWith("http://")) {
                throw new IllegalArgumentException("location should not be a full URL.");
            }
            if (TextUtils.isEmpty(storage.c_4)) {
                throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
            }
            // Resulting path is Alex/<message key>/<last segment of the file URI>.
            c.b.b.t.i_2 storageRef =
                    storage.c(new Uri.Builder().scheme("gs").authority(storage.c_4).path("/").build()).f("Alex").f(key)
                            .f( fileUri.getLastPathSegment());

            ChattingRoomActivity.uploadFile(activity, storageRef, fileUri, key);
        } else {
            Log.w("ChattingRoomActivity", "Unable to write message to database.",
                    databaseError.c());
        }
    }

    public MessageWriteListener(ChattingRoomActivity activity, Uri fileUri) {
        this.activity = activity;
        this.fileUri = fileUri;
    }
}
