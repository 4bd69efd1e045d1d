// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication): the account that
// FirebaseAuth has signed in.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final boolean anonymous;
    private final String email;

    FirebaseUser(String uid, boolean anonymous, String email) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getEmail() {
        return email;
    }
}
