// Replacement for a Firebase realtime database reference: a path into the JSON file that
// FirebaseDatabase names, read when a listener is added and answered through the main looper,
// unless the listener has been removed by then.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private static final Set<ValueEventListener> LISTENERS = new HashSet<>();
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    /**
     * Unlike Firebase, which calls onDataChange again after each later change and returns the
     * listener, this stub reads the file once, answers each added listener just once and returns
     * nothing.
     */
    public void addValueEventListener(final ValueEventListener listener) {
        LISTENERS.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!LISTENERS.contains(listener)) {
                    return;
                }
                Object value;
                try {
                    String file = System.getProperty("bgchanger.database", "stubs/database.json");
                    value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                    for (String name : path) {
                        value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
                    }
                } catch (Exception e) {
                    Log.w("DatabaseReference", "can't read the database", e);
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }
}
