/*
 * Tracks how the user is authenticated; only SignedIn makes UserState.isSignedIn true.
 */
package com.obsano.loopsbycdub

enum class SignInState {
    SignedOut,
    Anonymous,
    SignedIn
}
