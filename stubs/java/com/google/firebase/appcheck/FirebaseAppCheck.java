// Stand-in for com.google.firebase.appcheck.FirebaseAppCheck (Firebase App Check, not served by the
// registry): holds the attestation provider factory the app installs; the in-memory backends of the
// other stand-ins accept every call.
package com.google.firebase.appcheck;

public class FirebaseAppCheck {

    private static FirebaseAppCheck instance;

    private AppCheckProviderFactory providerFactory;

    private FirebaseAppCheck() {
    }

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) instance = new FirebaseAppCheck();
        return instance;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        providerFactory = factory;
    }
}
