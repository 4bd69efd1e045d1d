// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions): the callable
// functions the app uses. addLoopToMyLoops / addVideoToMyVideos copy the catalogue document
// loops/{id} / videos/{id} into users/{uid}/myLoops/{id} / users/{uid}/myVideos/{id} of the signed-in
// user, keeping the fields the user already set there (customTitle, customBPM, currentPosition).
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /**
     * The returned task is already complete when call returns, while the real client sends an
     * HTTPS request and completes later.
     */
    public Task<HttpsCallableResult> call(Object data) {
        switch (name) {
            case "addLoopToMyLoops":
                return copyToUser(data, "loops", "myLoops");
            case "addVideoToMyVideos":
                return copyToUser(data, "videos", "myVideos");
            default:
                // Failures here are plain Exceptions with the code as a message prefix, while the
                // real client fails with a FirebaseFunctionsException that carries a Code.
                return Tasks.forException(new Exception("NOT_FOUND: no callable function named " + name));
        }
    }

    private Task<HttpsCallableResult> copyToUser(Object data, String catalogue, String userCollection) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return Tasks.forException(new Exception("UNAUTHENTICATED: " + name + " needs a signed-in user"));
        }
        Object id = data instanceof Map ? ((Map<?, ?>) data).get("id") : null;
        if (!(id instanceof String) || ((String) id).isEmpty()) {
            return Tasks.forException(new Exception("INVALID_ARGUMENT: " + name + " needs a string id"));
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        DocumentSnapshot source = firestore.document(catalogue + "/" + id).get().getResult();
        if (!source.exists()) {
            return Tasks.forException(new Exception("NOT_FOUND: " + catalogue + "/" + id + " does not exist"));
        }
        String targetPath = "users/" + user.getUid() + "/" + userCollection + "/" + id;
        DocumentSnapshot existing = firestore.document(targetPath).get().getResult();
        Map<String, Object> merged = existing.exists() ? existing.getData() : new LinkedHashMap<>();
        merged.putAll(source.getData());
        firestore.document(targetPath).set(merged);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id);
        result.put("path", targetPath);
        return Tasks.forResult(new HttpsCallableResult(result));
    }
}
