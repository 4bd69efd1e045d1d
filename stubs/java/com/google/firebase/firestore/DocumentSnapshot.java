// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore): a copy of one
// document as it was read, mapped onto app classes by field name.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String path;
    private final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // The fields as stored: String, Boolean, Long, Double, Timestamp, List and Map values.
    public Map<String, Object> getData() {
        @SuppressWarnings("unchecked") Map<String, Object> copy = (Map<String, Object>) ValueMapper.deepCopy(data);
        return copy;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : ValueMapper.toObject(data, valueType);
    }

    Map<String, Object> data() {
        return data;
    }
}
