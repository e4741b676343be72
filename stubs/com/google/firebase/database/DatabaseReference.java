// Replacement for the Firebase Realtime Database (a cloud server, not served here): a path in the
// in-memory tree. Listeners are called on the main looper, as the real client calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Keys go unchecked; the library rejects '.', '#', '$', '[' and ']' in paths.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /** null removes. */
    public void setValue(Object value) {
        synchronized (database) {
            database.root = put(database.root, keys(), 0, toData(value));
        }
    }

    public void setValue(Object value, final CompletionListener listener) {
        setValue(value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public void removeValue() {
        setValue(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                synchronized (database) {
                    node = database.root;
                    for (String key : keys()) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
                    node = toData(node);
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }

    private String[] keys() {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    /** Returns the node with data set below keys[i..]; a node left without children is dropped. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object data) {
        if (i == keys.length) return data;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, data);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    /** A fresh copy of value as the tree keeps it: maps and other objects' public fields become children. */
    private static Object toData(Object value) {
        // Numbers keep their type, so an Integer reads back as Integer; the library returns whole
        // numbers as Long.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        Map<String, Object> map = new TreeMap<String, Object>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(entry.getKey()), toData(entry.getValue()));
            } else {
                // Only public fields are read: getters are skipped and a List or array is stored
                // as nothing, unlike the library.
                for (Field field : value.getClass().getFields()) {
                    field.setAccessible(true);
                    map.put(field.getName(), toData(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        map.values().removeAll(Collections.singleton(null));
        return map.isEmpty() ? null : map;
    }
}
