// Stand-in for the Kotlin entry point Firebase.firestore of Cloud Firestore (not served by the registry).
package com.google.firebase.firestore

import com.google.firebase.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
