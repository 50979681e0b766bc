package com.belsadex.cairocic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import backend.CollegeBackend;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: the backend stand-in (one per test JVM, app.server points at it), sign-in, waiting. */
public final class TestSupport {

    public static final String STUDENT = "sara_hassan";
    public static final String STUDENT_PASSWORD = "Sara#2021";
    public static final String BRANCH_STUDENT = "omar_khaled";
    public static final String BRANCH_PASSWORD = "Omar#2022";
    public static final String STAFF = "mona_adel";
    public static final String STAFF_PASSWORD = "Mona#2012";

    private static CollegeBackend backend;

    private TestSupport() {
    }

    /** Starts the backend stand-in once and points the app at it; Picasso's provider is touched as the host would. */
    public static synchronized CollegeBackend backend() {
        // The server is started once and kept in a static field, so every test class in this JVM
        // shares it. Port 0 lets the system pick a free port.
        if (backend == null) {
            backend = CollegeBackend.start(0);
            // app.server is set only here, so every later call keeps the first server's URL.
            System.setProperty("app.server", backend.url());
        }
        Context app = RuntimeEnvironment.getApplication();
        // This runs on every call, not only the first, because each Robolectric test gets a new
        // application. The client is closed at once; acquiring it is all that is needed.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso").close();
        return backend;
    }

    /** Logs in at the backend the app is pointed at and stores what LoginCallback stores; returns the token. */
    public static String signIn(String user, String password) throws Exception {
        // The password is Base64-encoded and then URL-encoded. Base64.DEFAULT ends with a line
        // break, which URL encoding turns into %0A.
        String body = "username=" + URLEncoder.encode(user, "UTF-8") + "&password="
                + URLEncoder.encode(Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "UTF-8");
        // Makes sure the server is running and app.server is set before it is read on the next
        // line.
        backend();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/cicapp/mobileLogin/ldap_auth").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, so a refused login fails here and
        // stores nothing.
        JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // commit writes synchronously, so the session is in place before the caller reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE).edit()
                .putString("Username", answer.get("username").getAsString())
                .putString("campus", answer.get("campus").getAsString())
                .putString("cictoken", answer.get("token").getAsString())
                .commit();
        return answer.get("token").getAsString();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 15 s. */
    public static void await(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 15000 ms of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; polling continues until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The current value at a path of the Firebase stand-in. */
    public static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand back its snapshot.
        DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // onCancelled leaves value[0] null, so a cancelled read ends in the 15 s timeout.
        await(path, () -> value[0] != null);
        return value[0];
    }
}
