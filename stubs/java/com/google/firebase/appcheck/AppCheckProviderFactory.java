// Stand-in for com.google.firebase.appcheck.AppCheckProviderFactory (Firebase App Check): the kind of
// object FirebaseAppCheck.installAppCheckProviderFactory takes.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
