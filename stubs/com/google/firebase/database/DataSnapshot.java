// Replacement for Firebase's DataSnapshot: one node of the JSON document (null when missing).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) { this.value = value == JSONObject.NULL ? null : value; }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) children.add(child(keys.next()));
        }
        return children;
    }

    /**
     * Casts the raw org.json value and throws on a mismatch; Firebase converts values and maps
     * objects to classes.
     */
    public <T> T getValue(Class<T> type) { return type.cast(value); }
}
