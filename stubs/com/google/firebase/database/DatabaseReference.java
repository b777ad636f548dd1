/*
 * Stand-in for the Firebase Realtime Database reference (not served): a path in the JSON tree of
 * FirebaseDatabase; a single-value read calls the listener back on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    value = database.readTree();
                    for (String part : path.split("/")) {
                        if (part.isEmpty()) {
                            continue;
                        }
                        value = value instanceof JSONObject ? ((JSONObject) value).opt(part) : null;
                    }
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.getMessage()));
                    return;
                }
                String[] parts = path.split("/");
                listener.onDataChange(new DataSnapshot(parts[parts.length - 1], value));
            }
        });
    }
}
