/*
 * Immutable snapshot of sign-in status, subscription status, trial availability and purchasable
 * options, which UserViewModel replaces through copy.
 */
package com.obsano.loopsbycdub

import com.obsano.loopsbycdub.billing.BillingDataSource

data class UserState(
    val signedIn: SignInState = SignInState.SignedOut,
    val subscriptionState: SubscriptionState = SubscriptionState.Unknown,
    val isFreeTrialAvailable: Boolean = false,
    val subscriptionOptions: List<BillingDataSource.SubscriptionDisplayOption> = emptyList(),
) {
    val isSignedIn get() = signedIn == SignInState.SignedIn
    val isSubscribed get() = listOf(SubscriptionState.Monthly, SubscriptionState.Yearly).contains(subscriptionState)
    
    /**
     * Returns the price of the first option whose type matches. If no option matches, as when the
     * options list is still empty, it returns an empty string.
     */
    fun subscriptionPrice(subscriptionState: SubscriptionState) = subscriptionOptions.firstOrNull { it.subscriptionType == subscriptionState }?.price ?: ""
}
