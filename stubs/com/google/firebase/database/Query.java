// Stand-in for Firebase Realtime Database's Query: a location in the in-memory tree that listeners can watch.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase db;
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    /** Called with the data present now, then after every write that changes it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(path, listener);
        return listener;
    }

    /** Later writes no longer reach the listener added here. */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }

    /** onChildAdded for every child present now (in key order), then added/changed/removed per write. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.listen(path, listener);
        return listener;
    }

    /** Later writes no longer reach the listener added here. */
    public void removeEventListener(ChildEventListener listener) {
        db.unlisten(path, listener);
    }
}
