// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Firestore is not served here): the
// entry point to an in-process document store (DocumentStore) seeded from firebase/firestore.json.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static FirebaseFirestore sInstance;

    private final DocumentStore mStore;

    private FirebaseFirestore(DocumentStore store) {
        mStore = store;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseFirestore(new DocumentStore());
        }
        return sInstance;
    }

    /**
     * A top-level collection, e.g. "stations".
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(mStore, collectionPath);
    }
}
