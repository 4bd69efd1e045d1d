/*
 * Subscription status; Monthly and Yearly are the paid plans, and the rest are unpaid or
 * unresolved.
 */
package com.obsano.loopsbycdub

enum class SubscriptionState {
    Unknown, Unsubscribed, Monthly, Yearly
}
