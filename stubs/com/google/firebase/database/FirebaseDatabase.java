// Replacement for the Firebase realtime database (a remote service that can't be had here): the
// data is a JSON file, stubs/database.json, or the file the system property
// "bgchanger.database" names.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
