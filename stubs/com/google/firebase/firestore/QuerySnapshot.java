// Stand-in for com.google.firebase.firestore.QuerySnapshot (Firestore is not served here): the
// documents a query read, turned into model objects by toObjects.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {

    private final List<DocumentStore.Document> mDocuments;

    QuerySnapshot(List<DocumentStore.Document> documents) {
        mDocuments = documents;
    }

    /**
     * One object per document, in query order (see ObjectMapper for the field rules).
     */
    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        for (DocumentStore.Document document : mDocuments) {
            objects.add(ObjectMapper.toObject(document.id, document.fields, clazz));
        }
        return objects;
    }
}
