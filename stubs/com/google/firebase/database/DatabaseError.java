// Stand-in for Firebase Realtime Database's DatabaseError (the in-memory tree never fails, so none is made yet).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException("Firebase Database error: " + message);
    }
}
