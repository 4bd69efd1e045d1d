/*
 * Holds a back callback that onBack invokes when the bound view fires.
 */
package com.obsano.loopsbycdub.ui.videos

class FullScreenVideoListeners(val backListener: () -> Unit) {

    fun onBack() {
        backListener()
    }
}
