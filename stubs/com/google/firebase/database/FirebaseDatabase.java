// Replacement for the Firebase Realtime Database (a cloud server, not served here): one tree of
// plain values kept in memory for the process. See DatabaseReference for reads and writes.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The whole tree: null, or a Map of child name to value, where a value is a leaf or a Map. */
    Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
