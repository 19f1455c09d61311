/*
 * Stand-in for Firebase's Realtime Database, which no registry serves here: an in-memory tree keyed
 * by path, with only the members the app calls.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
