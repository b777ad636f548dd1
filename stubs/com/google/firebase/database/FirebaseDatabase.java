/*
 * Stand-in for the Firebase Realtime Database client (not served): a small working replacement.
 * The database is the JSON tree in database.json beside this class (on the class path); a
 * reference names a path in it, and reads are answered from that tree on the main thread.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Reads the tree from database.json each time, so a changed file is seen by the next read. */
    JSONObject readTree() throws Exception {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json")) {
            if (in == null) {
                throw new Exception("database.json not found");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
