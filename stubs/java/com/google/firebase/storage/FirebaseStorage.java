// Stand-in for Cloud Storage for Firebase (not served): files put are copied into the app's files folder on this
// machine.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    /** The default app's instance; FirebaseApp must be initialised first. */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
    }

    public StorageReference getReference(String path) {
        return new StorageReference(context, new File(new File(context.getFilesDir(), "storage"), path));
    }
}
