// Stand-in for firebase-storage's StorageReference: one object path in a bucket of the in-memory store.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String bucket;
    private final String path;

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String clean = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(storage, bucket, path.isEmpty() ? clean : path + "/" + clean);
    }

    /** Reads the file or content Uri through the app's ContentResolver and stores its bytes here. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        // Reads and stores all bytes before returning an already finished Task, where the library
        // returns an UploadTask that uploads in the background and can be paused or cancelled.
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : storage.app.getApplicationContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            FirebaseStorage.OBJECTS.put("/" + bucket + "/" + path, bytes.toByteArray());
            return Tasks.forResult(new UploadTask.TaskSnapshot(this));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** A loopback http URL serving the stored bytes; fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        if (!FirebaseStorage.OBJECTS.containsKey("/" + bucket + "/" + path)) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + this));
        }
        try {
            // The URL carries no access token, unlike the library's https download URLs.
            return Tasks.forResult(Uri.parse("http://127.0.0.1:" + FirebaseStorage.port() + "/"
                    + Uri.encode(bucket) + "/" + Uri.encode(path, "/")));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
