// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory JSON tree per app, seeded from stubs/firebase-seed.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    /** Never changed in place: a write builds new objects along its path, so snapshots can share nodes. */
    private JsonElement root = JsonNull.INSTANCE;
    private final List<Map.Entry<String, Object>> listeners = new ArrayList<>();

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        // Seeds the tree from a file path relative to the working directory, falling back to
        // empty; the real client starts from what the server holds, not from a local file.
        try (Reader in = new FileReader("stubs/firebase-seed.json")) {
            root = GSON.fromJson(in, JsonElement.class);
        } catch (IOException e) {
            Log.w("FirebaseDatabase", "no seed, starting empty", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static JsonElement at(JsonElement node, String path) {
        for (String name : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            if (node == null) {
                return JsonNull.INSTANCE;
            }
        }
        return node;
    }

    private static JsonElement with(JsonElement node, String[] names, int i, JsonElement value) {
        if (i == names.length) {
            return value;
        }
        JsonObject copy = new JsonObject();
        if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), e.getValue());
            }
        }
        JsonElement child = with(at(copy, names[i]), names, i + 1, value);
        if (child.isJsonNull() || child.isJsonObject() && child.getAsJsonObject().size() == 0) {
            copy.remove(names[i]);
        } else {
            copy.add(names[i], child);
        }
        return copy.size() == 0 ? JsonNull.INSTANCE : copy;
    }

    void write(String path, Object value) {
        // Converts the value through Gson, which takes every non-transient field, private ones
        // included, where the real client maps public fields and getters.
        JsonElement tree = value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value);
        synchronized (this) {
            JsonElement old = root;
            root = with(root, path.isEmpty() ? new String[0] : path.split("/"), 0, tree);
            for (Map.Entry<String, Object> l : listeners) {
                JsonElement before = at(old, l.getKey());
                JsonElement after = at(root, l.getKey());
                if (!before.equals(after)) {
                    notify(l.getKey(), l.getValue(), before, after);
                }
            }
        }
    }

    synchronized void listen(String path, Object listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        notify(path, listener, JsonNull.INSTANCE, at(root, path));
    }

    synchronized void unlisten(String path, Object listener) {
        listeners.removeIf(l -> l.getKey().equals(path) && l.getValue() == listener);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void notify(String path, Object listener, JsonElement before, JsonElement after) {
        if (listener instanceof ValueEventListener) {
            DataSnapshot snapshot = new DataSnapshot(path, after);
            post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
            return;
        }
        ChildEventListener l = (ChildEventListener) listener;
        JsonObject b = before.isJsonObject() ? before.getAsJsonObject() : new JsonObject();
        JsonObject a = after.isJsonObject() ? after.getAsJsonObject() : new JsonObject();
        String previous = null;
        // Children are visited in plain string order here; the real database puts keys that parse
        // as 32-bit integers first, in numeric order, so "10" and "9" swap places.
        for (String name : new TreeSet<>(a.keySet())) {
            DataSnapshot snapshot = new DataSnapshot(path + "/" + name, a.get(name));
            String prev = previous;
            if (!b.has(name)) {
                post(() -> l.onChildAdded(snapshot, prev));
            } else if (!b.get(name).equals(a.get(name))) {
                post(() -> l.onChildChanged(snapshot, prev));
            }
            previous = name;
        }
        for (String name : b.keySet()) {
            if (!a.has(name)) {
                DataSnapshot snapshot = new DataSnapshot(path + "/" + name, b.get(name));
                post(() -> l.onChildRemoved(snapshot));
            }
        }
    }
}
