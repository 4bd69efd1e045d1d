// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions callable client, not
// served by the registry): runs the app's callable functions against the in-memory Firestore stand-in.
package com.google.firebase.functions;

public class FirebaseFunctions {

    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) instance = new FirebaseFunctions();
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
