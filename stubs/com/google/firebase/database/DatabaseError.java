// Replacement for the Firebase Realtime Database (a cloud server, not served here): the in-memory
// tree never fails, so no error is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
