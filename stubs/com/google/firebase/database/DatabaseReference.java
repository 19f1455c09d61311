/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path in the in-memory tree.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Unlike Firebase, reading a parent path here ignores values set on its children.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public Task<Void> setValue(Object value) {
        database.values.put(path, value);
        return Tasks.forResult(null);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(database.values.get(path)));
    }
}
