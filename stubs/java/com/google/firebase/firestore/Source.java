// Stand-in for com.google.firebase.firestore.Source (Cloud Firestore): where a read may be served
// from; the in-memory store answers them all.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
