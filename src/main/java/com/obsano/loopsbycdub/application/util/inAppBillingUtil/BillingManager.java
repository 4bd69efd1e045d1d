/*
 * Owns one billing client per instance and connects it in the constructor; the listener hears of
 * setup only when setup succeeds. Results from queryPurchases and the client's own purchase
 * updates both end in listener.onPurchasesUpdated, so the listener cannot tell a stored purchase
 * from a new one. initiatePurchaseFlow first looks up the subscription product, then opens the
 * purchase screen with that product's first offer.
 */
package com.obsano.loopsbycdub.application.util.inAppBillingUtil;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;

import java.util.Collections;
import java.util.List;

/**
 * Play Billing for the old subscription: connects, lists the user's subscriptions and starts the
 * purchase of SubscribeDataControllerImpl.skuSubscription().
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // This object is the client's purchase listener. Pending purchases are enabled, and
        // purchases are forwarded in whatever state they arrive.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    BillingManager.this.listener.onBillingClientSetupFinished();
                }
            }

            // A lost connection is not reported to the listener, and no reconnection is started
            // here.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void queryPurchases() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> {
                    // Only subscription purchases are requested. A failed query does not call the
                    // listener at all.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        listener.onPurchasesUpdated(purchases);
                    }
                });
    }

    public void initiatePurchaseFlow() {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SubscribeDataControllerImpl.skuSubscription())
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                (billingResult, details) -> {
                    // Stops silently on an error, an empty result or a product with no
                    // subscription offers, because the launch needs an offer token.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()
                            || details.get(0).getSubscriptionOfferDetails() == null) {
                        return;
                    }
                    ProductDetails productDetails = details.get(0);
                    // Uses the first product returned and the token of its first offer.
                    BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build();
                    // The details callback is not assumed to run on the UI thread, so the launch
                    // is posted to the activity's UI thread.
                    activity.runOnUiThread(() -> billingClient.launchBillingFlow(activity,
                            BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build()));
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancellations, errors and a null list are dropped; only a successful update that carries
        // purchases reaches the listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        }
    }
}
