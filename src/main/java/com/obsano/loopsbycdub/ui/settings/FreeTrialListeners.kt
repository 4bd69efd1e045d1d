/*
 * Bundles seven callbacks so a screen can take one object instead of separate lambdas. Each on
 * method just invokes its matching lambda. Only onOptionSelected passes an argument, the chosen
 * SubscriptionState.
 */
package com.obsano.loopsbycdub.ui.settings

import com.obsano.loopsbycdub.SubscriptionState

class FreeTrialListeners(

    val optionListener: (SubscriptionState) -> Unit,
    val subscribeListener: () -> Unit,
    val manageListener: () -> Unit,
    val supportListener: () -> Unit,
    val privacyListener: () -> Unit,
    val signInListener: () -> Unit,
    val backListener: () -> Unit,

    ) {

    fun onOptionSelected(option: SubscriptionState) = optionListener.invoke(option)
    fun onSubscribe() = subscribeListener.invoke()
    fun onManage() = manageListener.invoke()
    fun onSupport() = supportListener.invoke()
    fun onPrivacy() = privacyListener.invoke()
    fun onSignIn() = signInListener.invoke()
    fun onBack() = backListener.invoke()

}
