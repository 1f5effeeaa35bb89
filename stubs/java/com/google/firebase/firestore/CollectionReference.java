// Stand-in for Cloud Firestore's CollectionReference (not served): a folder of documents on this machine.
package com.google.firebase.firestore;

import java.io.File;

public class CollectionReference {
    private final File folder;

    CollectionReference(File folder) {
        this.folder = folder;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(folder, documentPath);
    }
}
