/*
 * Bundles five settings callbacks; each on-method simply invokes the lambda supplied at
 * construction, and only onSubscribe passes along the chosen SubscriptionState.
 */
package com.obsano.loopsbycdub.ui.settings

import com.obsano.loopsbycdub.SubscriptionState

class SubscriptionListeners (
    val subscribeListener: (option: SubscriptionState) -> Unit,
    val manageListener: () -> Unit,
    val supportListener: () -> Unit,
    val privacyListener: () -> Unit,
    val backListener: () -> Unit
) {

    fun onSubscribe(option: SubscriptionState) = subscribeListener(option)
    fun onManage() = manageListener()
    fun onSupport() = supportListener()
    fun onPrivacy() = privacyListener()
    fun onBack() = backListener()
}
