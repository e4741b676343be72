// Replacement for the Firebase Realtime Database (a cloud server, not served here): a node as read.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A Map for a node with children, the value of a leaf, null where nothing is stored. */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { value = " + value + " }";
    }
}
