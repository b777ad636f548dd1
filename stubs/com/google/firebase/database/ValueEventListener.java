/*
 * Stand-in for the Firebase Realtime Database value listener (not served): the two callbacks a
 * read answers with.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
