// Stand-in for firebase-storage's FirebaseStorage: objects kept in memory, served over loopback http.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    /** Bytes by "/bucket/path", which is also the path of their download URL. */
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static HttpServer server;

    final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        // The default bucket is the package name plus .appspot.com; the library takes it from the
        // app's configured storage bucket instead.
        return new StorageReference(this, app.getApplicationContext().getPackageName() + ".appspot.com", "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** gs://bucket/path */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"gs".equals(uri.getScheme()) || uri.getAuthority() == null) {
            throw new IllegalArgumentException("Not a gs:// storage URL: " + url);
        }
        // Only gs URLs pass here; the library also accepts its https download URLs.
        return new StorageReference(this, uri.getAuthority(), "").child(uri.getPath() == null ? "" : uri.getPath());
    }

    static synchronized int port() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = OBJECTS.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.start();
        }
        return server.getAddress().getPort();
    }
}
