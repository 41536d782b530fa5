// Replacement for Firebase's DatabaseReference: a node of the JSON file, reported on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) { this.path = path; }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Reads and parses the whole JSON file on the main thread at each call, unlike Firebase,
        // which loads data off it.
        new Handler(Looper.getMainLooper()).post(() -> {
            String file = System.getProperty("firebase.database.file");
            DataSnapshot node;
            try {
                if (file == null) throw new IOException("system property firebase.database.file is not set");
                byte[] bytes = new byte[(int) new File(file).length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                node = new DataSnapshot(new JSONObject(new String(bytes, "UTF-8")));
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError("Cannot read database " + file + ": " + e.getMessage()));
                return;
            }
            for (String key : path.split("/")) {
                if (!key.isEmpty()) node = node.child(key);
            }
            listener.onDataChange(node);
        });
    }
}
