// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served by the
// registry): an in-memory document store, seeded once from the class-path file stubs/firestore.json.
package com.google.firebase.firestore;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final String TAG = "FirebaseFirestore";
    static final String SEED = "stubs/firestore.json";

    private static FirebaseFirestore instance;

    // document path -> fields; a collection is every document whose parent path is the collection's
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore() {
        seed();
    }

    /**
     * Needs no FirebaseApp, unlike the real call, which throws when the default app is not
     * initialized; the first call also reads the seed file.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        List<String> segments = segments(collectionPath);
        if (segments.size() % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have "
                    + "an odd number of segments, but " + collectionPath + " has " + segments.size());
        }
        return new CollectionReference(this, String.join("/", segments));
    }

    public DocumentReference document(String documentPath) {
        List<String> segments = segments(documentPath);
        if (segments.size() % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have "
                    + "an even number of segments, but " + documentPath + " has " + segments.size());
        }
        return new DocumentReference(this, String.join("/", segments));
    }

    static List<String> segments(String path) {
        if (path == null) throw new IllegalArgumentException("Provided path must not be null.");
        String trimmed = path;
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        List<String> segments = new ArrayList<>();
        if (trimmed.isEmpty()) return segments;
        for (String segment : trimmed.split("/", -1)) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
            segments.add(segment);
        }
        return segments;
    }

    // --- document operations; each completes at once, listeners are delivered on the main thread

    Task<DocumentSnapshot> getDocument(String path) {
        Map<String, Object> data;
        synchronized (this) {
            data = copy(documents.get(path));
        }
        // The task is already complete when returned, where real Firestore completes it after a
        // cache or server read.
        return Tasks.forResult(new DocumentSnapshot(path, data));
    }

    Task<Void> setDocument(String path, Map<String, Object> data) {
        synchronized (this) {
            // Writes live only in this process's memory and are lost when it ends, where real
            // Firestore keeps them on the server.
            documents.put(path, copy(data));
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    Task<Void> updateDocument(String path, Map<String, Object> fieldUpdates) {
        synchronized (this) {
            Map<String, Object> current = documents.get(path);
            if (current == null) {
                return Tasks.forException(new Exception("NOT_FOUND: No document to update: " + path));
            }
            Map<String, Object> updated = copy(current);
            for (Map.Entry<String, Object> update : fieldUpdates.entrySet()) {
                String[] fieldPath = update.getKey().split("\\.");
                Map<String, Object> target = updated;
                for (int i = 0; i < fieldPath.length - 1; i++) {
                    Object child = target.get(fieldPath[i]);
                    if (!(child instanceof Map)) {
                        child = new LinkedHashMap<String, Object>();
                        target.put(fieldPath[i], child);
                    }
                    target = (Map<String, Object>) child;
                }
                target.put(fieldPath[fieldPath.length - 1], ValueMapper.deepCopy(update.getValue()));
            }
            documents.put(path, updated);
        }
        return Tasks.forResult(null);
    }

    Task<Void> deleteDocument(String path) {
        synchronized (this) {
            documents.remove(path);
        }
        return Tasks.forResult(null);
    }

    // --- queries

    Task<QuerySnapshot> runQuery(Query query) {
        List<QueryDocumentSnapshot> results = new ArrayList<>();
        String prefix = query.collectionPath + "/";
        synchronized (this) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
                String path = entry.getKey();
                if (!path.startsWith(prefix)) break;
                if (path.indexOf('/', prefix.length()) >= 0) continue; // a document of a sub-collection
                if (query.matches(entry.getValue())) {
                    results.add(new QueryDocumentSnapshot(path, copy(entry.getValue())));
                }
            }
        }
        Comparator<DocumentSnapshot> order = query.comparator();
        Collections.sort(results, order);
        if (query.startAfter != null) {
            for (String field : query.orderFields()) {
                // A missing orderBy field comes back as a failed task here, whereas real Firestore
                // throws this IllegalArgumentException synchronously from startAfter itself.
                if (!ValueMapper.hasField(query.startAfter.data(), field)) {
                    return Tasks.forException(new IllegalArgumentException("Invalid query. You are trying to "
                            + "start or end a query using a document for which the field '" + field
                            + "' (used as the orderBy) does not exist."));
                }
            }
            Iterator<QueryDocumentSnapshot> it = results.iterator();
            while (it.hasNext()) {
                if (order.compare(it.next(), query.startAfter) <= 0) it.remove();
            }
        }
        if (query.limit >= 0 && results.size() > query.limit) {
            results = new ArrayList<>(results.subList(0, (int) query.limit));
        }
        return Tasks.forResult(new QuerySnapshot(results));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> data) {
        return data == null ? null : (Map<String, Object>) ValueMapper.deepCopy(data);
    }

    // --- seed: {"<collection>": {"<document id>": {fields}}}; "_mirror": {"<collection>": "<source collection>"}

    private void seed() {
        // Real Firestore never loads data from a file: here a missing seed leaves the store empty,
        // a malformed one throws IllegalStateException, and each _mirror entry copies the direct
        // documents of its source collection under the target collection.
        try (InputStream in = FirebaseFirestore.class.getClassLoader().getResourceAsStream(SEED)) {
            if (in == null) {
                Log.e(TAG, "Seed " + SEED + " not found on the class path; the store starts empty");
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
            JSONObject root = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Iterator<String> collections = root.keys();
            while (collections.hasNext()) {
                String collection = collections.next();
                if (collection.startsWith("_")) continue;
                JSONObject docs = root.getJSONObject(collection);
                Iterator<String> ids = docs.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    documents.put(collection + "/" + id, fromJson(docs.getJSONObject(id)));
                }
            }
            JSONObject mirrors = root.optJSONObject("_mirror");
            if (mirrors != null) {
                Iterator<String> targets = mirrors.keys();
                while (targets.hasNext()) {
                    String target = targets.next();
                    String sourcePrefix = mirrors.getString(target) + "/";
                    for (Map.Entry<String, Map<String, Object>> e : new ArrayList<>(documents.entrySet())) {
                        String path = e.getKey();
                        if (path.startsWith(sourcePrefix) && path.indexOf('/', sourcePrefix.length()) < 0) {
                            documents.put(target + "/" + path.substring(sourcePrefix.length()), copy(e.getValue()));
                        }
                    }
                }
            }
            Log.d(TAG, "Seeded " + documents.size() + " documents from " + SEED);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the Firestore seed " + SEED, e);
        }
    }

    private static Map<String, Object> fromJson(JSONObject object) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJsonValue(object.get(key)));
        }
        return map;
    }

    private static Object fromJsonValue(Object value) throws Exception {
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) return fromJson((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJsonValue(array.get(i)));
            return list;
        }
        return ValueMapper.encode(value);
    }
}
