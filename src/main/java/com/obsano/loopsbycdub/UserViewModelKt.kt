/*
 * Provides helpers for reporting and labelling subscriptions. An analytics extension turns a
 * billing state into three string parameters and logs one subscription event. A second helper
 * gives a term label for each plan. Any type other than Monthly or Yearly reports as free with
 * plan tier unknown and has an empty term.
 */
@file:JvmName("UserViewModelKt")

package com.obsano.loopsbycdub

import androidx.core.os.bundleOf
import com.obsano.loopsbycdub.billing.BillingDataSource
import com.obsano.loopsbycdub.utilities.AnalyticsLogger

fun AnalyticsLogger.logSubscription(state: BillingDataSource.BillingState) {
    val subStateString = when (state.subscriptionType) {
        SubscriptionState.Monthly, SubscriptionState.Yearly -> "paid"
        else -> "free"
    }
    val planTierString = when (state.subscriptionType) {
        SubscriptionState.Monthly -> "monthly"
        SubscriptionState.Yearly -> "yearly"
        else -> "unknown"
    }
    val trialAvailableString = if (state.isFreeTrialAvailable) "available" else "unavailable"
    
    // For example, a yearly plan with a trial available logs paid, yearly and available.
    val bundle = bundleOf(
        "subscription_type" to subStateString,
        "plan_tier" to planTierString,
        "trial_state" to trialAvailableString
    )
    
    AnalyticsLogger.logEvent(AnalyticsLogger.subscription, bundle)
}


fun SubscriptionState.term(): String {
    return when (this) {
        SubscriptionState.Yearly -> "Per year"
        SubscriptionState.Monthly -> "Per month"
        else -> ""
    }
}
