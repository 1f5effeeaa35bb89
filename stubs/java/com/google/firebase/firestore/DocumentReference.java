// Stand-in for Cloud Firestore's DocumentReference (not served): one document, a JSON file on this machine; set
// replaces it whole.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

public class DocumentReference {
    private static final Gson GSON = new Gson();
    private final File file;
    private final String id;

    DocumentReference(File folder, String id) {
        this.file = new File(folder, id + ".json");
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<Void> set(Object data) {
        try {
            file.getParentFile().mkdirs();
            try (Writer w = new FileWriter(file)) {
                GSON.toJson(data, w);
            }
            // Already complete, unlike Firestore's asynchronous task.
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<DocumentSnapshot> get() {
        if (!file.exists()) return Tasks.forResult(new DocumentSnapshot(id, null));
        try (Reader r = new FileReader(file)) {
            // Gson gives numbers back as Double, where Firestore gives whole numbers back as Long.
            Map<String, Object> data = GSON.fromJson(r, new TypeToken<Map<String, Object>>() { }.getType());
            return Tasks.forResult(new DocumentSnapshot(id, data));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
