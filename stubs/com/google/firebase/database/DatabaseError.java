/*
 * Stand-in for the Firebase Realtime Database error (not served): why a read could not be
 * answered.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
