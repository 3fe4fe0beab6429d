// Replacement for a Firebase realtime database snapshot: the value read at a path of the JSON file.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Makes a new object of the class and fills each of its fields from the stored value of the
     * same name.
     */
    public <T> T getValue(Class<T> type) {
        // Only int fields are read as numbers; Firebase gives null for an absent value.
        JSONObject node = (JSONObject) value;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !node.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getType() == int.class) {
                    field.setInt(object, node.getInt(field.getName()));
                } else {
                    field.set(object, node.getString(field.getName()));
                }
            }
            return object;
        } catch (Exception e) {
            throw new IllegalStateException("Can't convert " + value + " to " + type.getName(), e);
        }
    }
}
