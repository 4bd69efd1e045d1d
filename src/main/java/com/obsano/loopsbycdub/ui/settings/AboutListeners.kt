/*
 * Bundles the three about-screen callbacks, so the screen calls named methods instead of lambdas.
 */
package com.obsano.loopsbycdub.ui.settings

class AboutListeners(val signOutListener:() -> Unit,
                     val resetListener:() -> Unit,
                     val backListener:() -> Unit) {
    fun onSignout() {
        signOutListener.invoke()
    }

    fun onReset() {
        resetListener.invoke()
    }

    fun onBack() {
        backListener.invoke()
    }
}
