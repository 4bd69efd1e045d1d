/*
 * Sets up app-wide singletons when the process starts. The preference models go first, then the
 * filing system and audio engine, whose loop, metronome and kick pans are set to .5. Push
 * messaging is initialized last, and its permission prompt is requested on a background coroutine.
 */
package com.obsano.loopsbycdub

import android.app.Application
import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltAndroidApp
class MainApplication: Hilt_MainApplication() {

    val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    override fun onCreate() {
        super.onCreate()

        // The preference models are read by MainActivity and the screens, so they are set up first.
        UserPrefModel.with(this)
        LoopFiltersModel.with(this)

        FilingSystem.init(this)
        AudioEngine.init(this)

        // getInstance is called only after AudioEngine.init above has run.
        AudioEngine.getInstance().let {
            it.panLoop = .5
            it.panMetronome = .5
            it.panKick = .5
        }

        // OneSignal is initialized before its Notifications API is used below.
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID)

        // The request runs in a fresh IO scope that is not tied to any lifecycle, so onCreate
        // returns without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(true)
        }
    }
}
