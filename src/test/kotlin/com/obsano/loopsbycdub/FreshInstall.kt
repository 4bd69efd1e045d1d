package com.obsano.loopsbycdub

import androidx.compose.ui.platform.AndroidUiDispatcher
import com.google.firebase.auth.FirebaseAuth
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import kotlin.coroutines.ContinuationInterceptor

// Robolectric empties the main looper between tests. A dispatch that Compose's main dispatcher had
// posted before then (a dialog still animating at the end of a test) never arrives, and its flags
// would keep the dispatcher from posting again in the next test: they are cleared here.
fun releaseComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
    for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        dispatcher.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }
}

// A fresh install for a screen test: no signed-in user and no database left open by an earlier test.
fun resetToFreshInstall() {
    releaseComposeDispatcher()
    FirebaseAuth.getInstance().signOut()
    AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
