// Stand-in for com.google.firebase.firestore.Query (Firestore is not served here): reads a
// collection of the in-process store, optionally ordered by one field.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final DocumentStore mStore;
    final String mCollectionPath;
    private final String mOrderByField;
    private final Direction mDirection;

    Query(DocumentStore store, String collectionPath, String orderByField, Direction direction) {
        mStore = store;
        mCollectionPath = collectionPath;
        mOrderByField = orderByField;
        mDirection = direction;
    }

    /**
     * As in Firestore, documents without the field are left out, and ties are ordered by document
     * id in the same direction.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(mStore, mCollectionPath, field, direction);
    }

    /**
     * Runs on the store's worker thread; listeners added without an executor run on the main
     * thread.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.call(mStore.executor(),
                () -> new QuerySnapshot(mStore.query(mCollectionPath, mOrderByField, mDirection)));
    }
}
