// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore): reads and writes one
// document of the in-memory store; writes are visible at once to every later read.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        return firestore.getDocument(path);
    }

    // Replaces the whole document with the fields of a map or of an object.
    public Task<Void> set(Object data) {
        return firestore.setDocument(path, ValueMapper.toData(data));
    }

    // Changes the named fields (dots reach into nested maps); fails when the document does not exist.
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even "
                    + "number of arguments that alternate between field names and values");
        }
        Map<String, Object> updates = new LinkedHashMap<>();
        updates.put(field, ValueMapper.encode(value));
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            updates.put((String) moreFieldsAndValues[i], ValueMapper.encode(moreFieldsAndValues[i + 1]));
        }
        return firestore.updateDocument(path, updates);
    }

    public Task<Void> delete() {
        return firestore.deleteDocument(path);
    }
}
