// Stand-in for com.google.firebase.firestore.DocumentId (Firestore is not served here): marks the
// model field that QuerySnapshot.toObjects fills with the document's id.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DocumentId {
}
