// Stand-in for com.google.firebase.firestore.DocumentReference (Firestore is not served here): the
// path of one document in the in-process store.
package com.google.firebase.firestore;

public class DocumentReference {

    private final DocumentStore mStore;
    private final String mPath;

    DocumentReference(DocumentStore store, String path) {
        mStore = store;
        mPath = path;
    }

    /**
     * A sub-collection of this document, e.g. "episodes" under "podcasts/{id}".
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(mStore, mPath + "/" + collectionPath);
    }

    @Override
    public String toString() {
        return "DocumentReference(" + mPath + ")";
    }
}
