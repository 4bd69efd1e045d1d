/*
 * Bundles the seven settings-screen click callbacks into one object passed to the UI; each on
 * method simply invokes its matching lambda, so callers can use either form.
 */
package com.obsano.loopsbycdub.ui.settings

class SettingsListeners(
    val dubSyncListener: () -> Unit,
    val importListener: () -> Unit,
    val subscriptionListener: () -> Unit,
    val supportListener: () -> Unit,
    val aboutListener: () -> Unit,
    val tutorialListener: () -> Unit,
    val backListener: () -> Unit
) {
    fun onDubSync() = dubSyncListener.invoke()
    fun onImport() = importListener.invoke()
    fun onSubscription() = subscriptionListener.invoke()
    fun onSupport() = supportListener.invoke()
    fun onAbout() = aboutListener.invoke()
    fun onTutorial() = tutorialListener.invoke()
    fun onBack() = backListener.invoke()
}
