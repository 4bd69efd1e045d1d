package com.obsano.loopsbycdub.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.obsano.loopsbycdub.SubscriptionState
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Provides subscription status to the application. Sets up the Google Play Billing Library
 * and maintains an active connection to Google Play so we always know the status of
 * the user's subscription. Provides that status to the UI via a StateFlow.
 * Provides methods for the UI to call when it wants to initiate a purchase flow.
 */
class BillingDataSource private constructor(
    private val application: Application,
    private val defaultScope: CoroutineScope
) : LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        private const val TAG = "BillingDataSource"

        private val handler = Handler(Looper.getMainLooper())

        // Singleton instance; volatile so all threads see the most recent value
        @Volatile
        private var sInstance: BillingDataSource? = null

        /**
         * Returns the singleton instance of BillingDataSource, creating it on first use.
         * The instance is shared between activities and fragments, so the subscription
         * information persists for any of them without querying Google Play again.
         *
         * @param application The application which is needed to create the BillingClient.
         * @param defaultScope The scope used to launch background work.
         */
        @JvmStatic
        fun getInstance(application: Application, defaultScope: CoroutineScope): BillingDataSource {
            var sInstance = sInstance

            if (sInstance == null) {
                synchronized(this) {
                    sInstance = this.sInstance

                    if (sInstance == null) {
                        sInstance = BillingDataSource(application, defaultScope)
                        this.sInstance = sInstance
                    }
                }
            }

            return sInstance!!
        }

    }

    private val LEGACY_SUBSCRIBE_PRODUCT_ID = "app_subscription_3_08_2016"
    private val SUBSCRIBE_PRODUCT_ID = "loops_subscription"

    private val YEARLY_SKU = "yearly"
    private val MONTHLY_SKU = "monthly"

    private val TRIAL_OFFER = "freetrial"

    // how many milliseconds to wait before trying to reconnect to the billing service
    private var reconnectMilliseconds: Long = 1000

    // subscription offers available from the Play Billing Library
    private var availableOptions: List<AvailableOption> = emptyList()

    private val forceSubscription = false

    // lets the UI know whether the user is subscribed or not
    val subscriptionStatus = MutableStateFlow(BillingState())

    private lateinit var billingClient: BillingClient

    init {
        billingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(this)
    }

    /**
     * When we're finished setting up the BillingClient and connecting to it,
     * we can ask what subscriptions are available.  We can also check if the user
     * has already paid for a subscription (and get some details on that subscription
     * if they have.) We keep track of this in [subscriptionStatus] so it'll be
     * available to the whole app. If setup failed, the connection is retried.
     *
     * @param billingResult lets us know if the BillingClient setup was successful (or not).
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val response = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onBillingSetupFinished: $response $debugMessage")
        when (response) {
            BillingClient.BillingResponseCode.OK -> {
                // The billing client is ready. You can query purchases here.
                reconnectMilliseconds = 1000L
                defaultScope.launch {
                    queryProductDetails()
                }
            }
            else -> retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    /**
     * This is how we'll try to connect to Google Play again if we get
     * disconnected. It waits longer and longer before trying to reconnect,
     * up to a maximum of 15 minutes.
     */
    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed(
            { billingClient.startConnection(this@BillingDataSource) },
            reconnectMilliseconds
        )
        reconnectMilliseconds = min(reconnectMilliseconds * 2, 15 * 60 * 1000L)
    }

    /**
     * This just lets us know that we got disconnected. While this doesn't happen often,
     * it might if Google Play updates while the application is open.
     */
    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    /**
     * This asks Google Play for available subscriptions, and what the cost is for
     * each subscription. If we don't have any available subscriptions,
     * this tells the user that none could be found. Otherwise, we can query for whether the user
     * has already paid for any subscriptions.
     */
    private fun queryProductDetails() {
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(LEGACY_SUBSCRIBE_PRODUCT_ID)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(SUBSCRIBE_PRODUCT_ID)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        ).build()

        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Process the result.
                if (productDetailsList != null && productDetailsList.size > 0) {
                    for (product in productDetailsList) {
                        if (listOf(LEGACY_SUBSCRIBE_PRODUCT_ID, SUBSCRIBE_PRODUCT_ID).contains(product.productId)) {
                            for (offerDetail in product.subscriptionOfferDetails!!) {
                                availableOptions = availableOptions.toMutableList()
                                    .apply {
                                    add(
                                        AvailableOption(
                                            product,
                                            offerDetail.offerToken,
                                            // the legacy product is always treated as monthly
                                            if (product.productId == LEGACY_SUBSCRIBE_PRODUCT_ID)
                                                SubscriptionState.Monthly
                                            else skuToType(offerDetail.basePlanId),
                                            (if (offerDetail.pricingPhases.pricingPhaseList.size > 0)
                                                offerDetail.pricingPhases.pricingPhaseList.get(0).formattedPrice else null),
                                            (offerDetail.offerId == TRIAL_OFFER)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                if (availableOptions.isEmpty()) {
                    Toast.makeText(
                        application,
                        "Unable to get available subscription products",
                        Toast.LENGTH_LONG
                    )
                        .show()
                    Log.d(TAG, "Unable to get available subscription products")
                } else {
                    queryPurchases()
                }
            }
        }
    }

    /**
     * Asks Google Play if the user had already purchased any subscriptions,
     * and handles reporting for that purchase. processPurchaseList() takes care of the actual
     * checking, acknowledgement, and checking purchase state.
     */
    fun queryPurchases(){
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onPurchasesUpdated(billingResult, purchases)
                } else {
                    Toast.makeText(application, "Unable to retrieve subscription status", Toast.LENGTH_LONG)
                        .show()
                    Log.d(TAG, "Unable to retrieve subscription status ${billingResult.debugMessage}")
                }
            }
        )
    }

    private fun skuToType(sku: String) : SubscriptionState {
        return when (sku) {
            YEARLY_SKU -> SubscriptionState.Yearly
            MONTHLY_SKU -> SubscriptionState.Monthly
            else -> SubscriptionState.Monthly
        }
    }

    private fun setSubscriptionStatusFromPurchase(purchase: Purchase) {
        for (sku in purchase.skus) {
            val subscriptionState = skuToType(sku)
            val billingState = BillingState(
                subscriptionType = subscriptionState,
                isFreeTrialAvailable = hasFreeTrialAvailableOption(),
                subscriptionOptions = getSubscriptionOptions()
            )

            when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> subscriptionStatus.tryEmit(
                    billingState.copy(skuState = SkuState.SKU_STATE_PENDING)
                )
                Purchase.PurchaseState.UNSPECIFIED_STATE -> subscriptionStatus.tryEmit(
                    billingState.copy(skuState = SkuState.SKU_STATE_UNPURCHASED)
                )
                Purchase.PurchaseState.PURCHASED -> subscriptionStatus.tryEmit(
                    if (purchase.isAcknowledged) {
                        billingState.copy(skuState = SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                    } else {
                        billingState.copy(skuState = SkuState.SKU_STATE_PURCHASED)
                    }
                )
                else -> {
                    Log.e(TAG, "Purchase in unknown state: ${purchase.purchaseState}")
                }
            }
        }
    }

    private fun hasFreeTrialAvailableOption(): Boolean {
        for (option in availableOptions) {
            if (option.productDetails.productId == SUBSCRIBE_PRODUCT_ID && option.isFreeTrialAvailable) return true
        }
        return false
    }

    private fun getSubscriptionOptions(): List<SubscriptionDisplayOption> {
        val options = mutableListOf<SubscriptionDisplayOption>()
        for (option in availableOptions) {
            if (option.productDetails.productId == SUBSCRIBE_PRODUCT_ID && !option.isFreeTrialAvailable) {
                options.add(
                    SubscriptionDisplayOption(
                        subscriptionType = option.subscriptionType,
                        price = option.price ?: ""
                    )
                )
            }
        }
        return options
    }

    /**
     * Updates [subscriptionStatus] from every purchase in the list. An empty or
     * missing list marks the subscription as unpurchased.
     */
    private fun processPurchaseList(purchases: MutableList<Purchase>?) {
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                setSubscriptionStatusFromPurchase(purchase)
            }
        } else {
            Log.d(TAG, "Empty purchase list.")
            subscriptionStatus.tryEmit(BillingState(
                skuState = SkuState.SKU_STATE_UNPURCHASED,
                isFreeTrialAvailable = hasFreeTrialAvailableOption(),
                subscriptionOptions = getSubscriptionOptions()
            ))
        }
    }

    /**
     * Calling launchBillingFlow for a SKU will open the purchases screen, and prompt
     * the user to enter their Google account info and confirm a purchase.
     * An offer with a free trial is preferred over one without.
     *
     * @param activity is required by the Play Billing Library to open a new Activity.
     * @param subscriptionOption from which we need to get the sku in order to acquire the correct product.
     */
    fun initiatePurchaseFlow(activity: Activity, subscriptionOption: SubscriptionState ) {
        val offerOption = availableOptions.firstOrNull {
            it.productDetails.productId == SUBSCRIBE_PRODUCT_ID && it.subscriptionType == subscriptionOption && it.isFreeTrialAvailable
        } ?: availableOptions.firstOrNull {
            it.productDetails.productId == SUBSCRIBE_PRODUCT_ID && it.subscriptionType == subscriptionOption
        }

        if (offerOption != null) {
            val productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(offerOption.productDetails)
                    .setOfferToken(offerOption.offerIdToken)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient.launchBillingFlow(activity, billingFlowParams)!!
        } else {
            Toast.makeText(activity, "Can not initiate purchase flow", Toast.LENGTH_LONG).show()
            Log.d(TAG, "Do not have productDetails and offer required for purchase")
        }
    }

    /**
     * When the purchase flow has completed, this lets us know if the purchase
     * was successful, or if the user canceled, or if the purchase resulted in an error.
     * Developer error means that Google Play does not recognize the configuration.
     *
     * If the result was successful, the purchases update the subscription status and
     * unacknowledged purchases are acknowledged. Any other result is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchaseList(purchases)
                    handleAcknowledgements(purchases);
                } else {
                    Log.d(TAG, "Null Purchase List Returned from OK response!")
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(TAG,
                    "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration."
                )
            }

            else -> {
                Log.d(TAG, "BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}")
            }
        }
    }

    private fun handleAcknowledgements(purchases: MutableList<Purchase>) {
        for (purchase in purchases) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        // Handle the error here
                        Toast.makeText(application, "Unable to acknowledge purchase", Toast.LENGTH_LONG)
                            .show()
                        Log.d(TAG, "Unable to acknowledge purchase ${billingResult.debugMessage}")
                    } else {
                        val sku = purchase.skus.first()
                        subscriptionStatus.tryEmit(
                            BillingState(
                                skuState = SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
                                subscriptionType = skuToType(sku),
                                isFreeTrialAvailable = false,
                                subscriptionOptions = getSubscriptionOptions()
                            )
                        )
                    }
                }
            }
        }
    }

    data class AvailableOption(
        val productDetails: ProductDetails,
        val offerIdToken: String,
        val subscriptionType: SubscriptionState,
        val price: String? = null,
        val isFreeTrialAvailable: Boolean = false
    )

    data class SubscriptionDisplayOption(
        val subscriptionType: SubscriptionState,
        val price: String
    )

    enum class SkuState {
        SKU_STATE_UNKNOWN,
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    data class BillingState(
        val skuState: SkuState = SkuState.SKU_STATE_UNKNOWN,
        val subscriptionType: SubscriptionState = SubscriptionState.Unknown,
        val isFreeTrialAvailable: Boolean = false,
        val subscriptionOptions: List<SubscriptionDisplayOption> = emptyList()
    )
}
