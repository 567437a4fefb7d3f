// Stand-in for com.google.firebase.firestore.CollectionReference (Firestore is not served here): a
// collection of the in-process store, read as a Query or written with add.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(DocumentStore store, String collectionPath) {
        super(store, collectionPath, null, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(mStore, mCollectionPath + "/" + documentPath);
    }

    /**
     * Stores the object's public fields as a new document under a generated id, as Firestore
     * does: a Date becomes a Timestamp, a null field is stored as null.
     */
    public Task<DocumentReference> add(Object data) {
        Map<String, Object> fields = ObjectMapper.toFields(data);
        return Tasks.call(mStore.executor(), () -> {
            String id = mStore.add(mCollectionPath, fields);
            return document(id);
        });
    }
}
