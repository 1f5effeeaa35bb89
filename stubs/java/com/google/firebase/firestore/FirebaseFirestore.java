// Stand-in for Cloud Firestore (not served): documents are kept as JSON files in the app's files folder on this
// machine, one folder per collection, and can be read back.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseFirestore {
    private final File root;

    private FirebaseFirestore(File root) {
        this.root = root;
    }

    /** The default app's instance; FirebaseApp must be initialised first. */
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firestore"));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(root, collectionPath));
    }
}
