// Stand-in for Google Play Billing (com.android.billingclient.api): the Play Store's billing service is a
// host service that can't be had here. Only the members the app calls. The client connects at once, answers
// product queries from the catalogue on the class path (stubs/billing.json; ids not in it are left out),
// reports no purchases (the user has not paid), closes every purchase sheet unbought (USER_CANCELED) and
// acknowledges with OK. Every answer arrives on the main thread. Nothing here makes a user paid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * Only returns the builder, and build() never checks that it was called, whereas Play
         * Billing's build() throws IllegalArgumentException when pending purchases were not
         * enabled.
         */
        fun enablePendingPurchases() = this

        fun build() = BillingClient(
            listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        )
    }

    companion object {
        private const val CATALOGUE = "stubs/billing.json"

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }

    private val main = Handler(Looper.getMainLooper())

    /**
     * Always reports OK, and onBillingServiceDisconnected is never called here, while the Play
     * Store service can report a disconnect.
     */
    fun startConnection(listener: BillingClientStateListener) {
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val catalogue = JSONObject(
            BillingClient::class.java.classLoader!!.getResourceAsStream(CATALOGUE).use { it.reader().readText() }
        )
        val details = params.productList.mapNotNull { product ->
            catalogue.optJSONObject(product.productId)?.takeIf { it.getString("type") == product.productType }
                ?.let { productDetails(product.productId, it) }
        }
        main.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details.toMutableList()) }
    }

    private fun productDetails(productId: String, entry: JSONObject): ProductDetails {
        val offers = entry.getJSONArray("offers")
        return ProductDetails(productId, (0 until offers.length()).map { index ->
            val offer = offers.getJSONObject(index)
            val phases = offer.getJSONArray("pricingPhases")
            val offerId = if (offer.isNull("offerId")) null else offer.getString("offerId")
            // Play gives offer tokens as opaque strings; here the token is
            // productId:basePlanId:offerId, with an empty last part when offerId is null. For
            // example, base plan "monthly" of product "pro" without an offer gets "pro:monthly:".
            ProductDetails.SubscriptionOfferDetails(
                offer.getString("basePlanId"),
                offerId,
                "$productId:${offer.getString("basePlanId")}:${offerId ?: ""}",
                ProductDetails.PricingPhases((0 until phases.length()).map {
                    ProductDetails.PricingPhase(phases.getJSONObject(it).getString("formattedPrice"))
                })
            )
        })
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        main.post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), mutableListOf()) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        main.post {
            listener.onPurchasesUpdated(
                BillingResult(BillingResponseCode.USER_CANCELED, "The purchase sheet was closed; nothing was bought"),
                null
            )
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class ProductDetails(val productId: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: PricingPhases
    )

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(val formattedPrice: String)
}

class Purchase(val products: List<String>, val purchaseState: Int, val isAcknowledged: Boolean, val purchaseToken: String) {
    val skus get() = products

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""

            fun setProductId(productId: String) = apply { this.productId = productId }

            fun setProductType(productType: String) = apply { this.productType = productType }

            /**
             * An unset id or type is built as an empty string here, while Play Billing's Product
             * builder throws IllegalArgumentException when either is missing.
             */
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = listOf<Product>()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList }

        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

// The purchase query, the purchase sheet and the acknowledgement answer the same whatever they are given.
class QueryPurchasesParams private constructor() {
    class Builder {
        fun setProductType(productType: String) = this

        fun build() = QueryPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class ProductDetailsParams private constructor() {
        class Builder {
            fun setProductDetails(productDetails: ProductDetails) = this

            fun setOfferToken(offerToken: String) = this

            fun build() = ProductDetailsParams()
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = this

        fun build() = BillingFlowParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor() {
    class Builder {
        fun setPurchaseToken(purchaseToken: String) = this

        fun build() = AcknowledgePurchaseParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
