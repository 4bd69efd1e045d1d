// Stand-in for com.google.firebase.ktx.Firebase, the receiver of the older ktx entry points, which
// firebase-common 23 no longer has.
package com.google.firebase.ktx

object Firebase
