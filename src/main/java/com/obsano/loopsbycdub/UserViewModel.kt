/*
 * Holds the user's sign-in and subscription state in a StateFlow and keeps it in step with
 * billing. At construction it collects the billing source's subscription status for the life of
 * the view model and maps each SKU state into UserState. Sign-in changes come from callers through
 * setSignedIn, which also passes the Firebase uid to push messaging and analytics. Purchases are
 * handed to the billing source, and sign-out is handed to FirebaseUI.
 */
package com.obsano.loopsbycdub

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obsano.loopsbycdub.billing.BillingDataSource
import com.obsano.loopsbycdub.billing.BillingDataSource.SkuState
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.obsano.loopsbycdub.utilities.connectivity.ConnectivityObserverImpl
import com.obsano.loopsbycdub.utilities.connectivity.getConnectivityManager
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class UserViewModel(application: Application) : AndroidViewModel(application) {
    val TAG = "UserViewModel"
    
    /**
     * Every update replaces the value with a modified copy, so any field the copy does not name
     * keeps its previous value.
     */
    var userState = MutableStateFlow(UserState())
    
    val connectivityObserver = ConnectivityObserverImpl(application.getConnectivityManager())
    
    var billingDataSource: BillingDataSource
    
    init {
        billingDataSource = BillingDataSource.getInstance(application, viewModelScope)
        
        // map runs here only for its side effects. launchIn collects the flow in viewModelScope,
        // so collection stops when the view model is cleared.
        billingDataSource.subscriptionStatus.map {
            Log.d(TAG, "subscription status $it")
            when (it.skuState) {
                // Takes the plan type from the billing state and leaves the trial flag and options
                // unchanged.
                SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                    userState.value = userState.value.copy(
                        subscriptionState = it.subscriptionType
                    )
                    
                    AnalyticsLogger.logSubscription(it)
                }
                
                // An unknown SKU state resets the subscription to Unknown and is not logged to
                // analytics.
                SkuState.SKU_STATE_UNKNOWN -> {
                    userState.value = userState.value.copy(
                        subscriptionState = SubscriptionState.Unknown
                    )
                }
                
                else -> {
                    // Every other SKU state counts as unsubscribed. Only this branch refreshes
                    // trial availability and purchase options for display.
                    userState.value = userState.value.copy(
                        subscriptionState = SubscriptionState.Unsubscribed,
                        isFreeTrialAvailable = it.isFreeTrialAvailable,
                        subscriptionOptions = it.subscriptionOptions
                    )
                    
                    AnalyticsLogger.logSubscription(it)
                }
            }
        }.launchIn(viewModelScope)
    }
    
    val signedIn get() = userState.value.isSignedIn
    val subscribed get() = userState.value.isSubscribed
    
    /**
     * Records the new state first. Only SignedIn with a non-null Firebase uid sends that uid to
     * OneSignal login and analytics; other states leave both untouched.
     */
    fun setSignedIn(state: SignInState) {
        userState.value = userState.value.copy(signedIn = state)
        
        val uid = FirebaseAuth.getInstance().uid
        
        if (state == SignInState.SignedIn) uid?.let {
            OneSignal.login(it)
            AnalyticsLogger.setUserId(it)
        }
    }
    
    fun startSubscriptionFlow(activity: Activity, subscriptionOption: SubscriptionState) {
        billingDataSource.initiatePurchaseFlow(activity, subscriptionOption)
    }
    
    /**
     * The state becomes SignedOut and completion runs only after the sign-out task finishes,
     * whether it succeeded or failed.
     */
    fun signOut(context: Context, completion: () -> Unit) {
        AuthUI.getInstance().signOut(context)
            .addOnCompleteListener {
                setSignedIn(SignInState.SignedOut)
                completion()
            }
    }
}
