// Stand-in for Cloud Firestore's DocumentSnapshot (not served): a document read back from this machine.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields, or null when there is no such document. */
    public Map<String, Object> getData() {
        return data;
    }
}
