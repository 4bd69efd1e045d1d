/*
 * Holds the chosen subscription option, which starts as Yearly when unset.
 */
package com.obsano.loopsbycdub.ui.settings

import com.obsano.loopsbycdub.SubscriptionState

data class FreeTrialState(
    val selectedOption: SubscriptionState = SubscriptionState.Yearly
)
