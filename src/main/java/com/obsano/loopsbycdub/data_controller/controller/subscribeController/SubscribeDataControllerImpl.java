/*
 * Tracks whether the user holds the app subscription by caching Play Billing purchases in static
 * fields that all instances share. init must run first: it stores the activity and creates one
 * listener and one billing manager, and subscribe uses that manager to start the purchase flow.
 * When billing setup finishes, the listener queries purchases. Each purchase update replaces the
 * cached list, answers any stored callback once, and removes non-free loops and videos from local
 * storage if some purchase has an empty product list. Subclasses supply the local loop and video
 * controllers that this removal uses.
 */
package com.obsano.loopsbycdub.data_controller.controller.subscribeController;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.obsano.loopsbycdub.application.activity.HomeActivity;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.application.util.inAppBillingUtil.BillingManager;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LocalVideoDataController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class SubscribeDataControllerImpl implements SubscribeDataController {

    private static final String TAG = "SubscribeData";
    private static final String SUBSCRIBE_PRODUCT_ID = "app_subscription_3_08_2016";
    private static BillingManager billingManager;
    private static SubscriptionListener subscriptionListener;
    private static SubscribeActivity activity;
    /**
     * Holds the last purchase list that billing reported; it is empty until the first update, so
     * isSubscribed returns false before then.
     */
    private static List<Purchase> purchases = new ArrayList<>();

    private WeakReference<Context> context;
    private Status status = Status.EMPTY;
    private Callback subscribeCallback;

    public SubscribeDataControllerImpl(Context context) {
        this.context = new WeakReference<>(context);
    }

    abstract public LocalLoopsDataController localLoopsDataController();

    abstract public LocalVideoDataController localVideoDataController();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean getSubscribed() {
        // When the test flag is set, the purchase check is skipped and every caller sees a
        // subscriber.
        if (HomeActivity.test_mode) {
            return true;
        } else {
            return isSubscribed();
        }
    }

    /**
     * Only the first product id of each purchase is compared with the subscription id, so a
     * purchase that lists that id second does not count; one match is enough.
     */
    static boolean isSubscribed() {
        boolean isSubscribed = false;
        String sku = SubscribeDataControllerImpl.skuSubscription();
        for (Purchase purchase : purchases) {
            if (purchase.getProducts() != null) {
                if (purchase.getProducts().size() > 0) {
                    String prodId = purchase.getProducts().get(0);
                    if (prodId.equals(sku)) {
                        isSubscribed = true;
                    }
                }
            }
        }
        return isSubscribed;
    }

    /**
     * Returns true if any cached purchase has a non-null but empty product list; purchases with a
     * null list are skipped.
     */
    static boolean isUnSubscribed() {
        boolean isUnSubscribed = false;
        for (Purchase purchase : purchases) {
            if (purchase.getProducts() != null) {
                if (purchase.getProducts().size() == 0) {
                    isUnSubscribed = true;
                }
            }
        }
        return isUnSubscribed;
    }

    @Override
    public void getSubscribedAsync(Callback callback) {
        // Only stores the callback. It is answered when the billing listener next reports
        // purchases, and a later call replaces a callback that has not been answered.
        subscribeCallback = callback;
    }

    private void performCallbackOnError(String error) {
        if (subscribeCallback != null) {
            subscribeCallback.onError(error);
            subscribeCallback = null;
        }
    }

    /**
     * Each stored callback is answered at most once and then cleared, so a later purchase update
     * does not call it again.
     */
    private void performCallbackOnResult(boolean subscribed) {
        if (subscribeCallback != null) {
            subscribeCallback.onResult(subscribed);
            subscribeCallback = null;
        }
    }

    public void init(SubscribeActivity activity) {
        SubscribeDataControllerImpl.activity = activity;
        // The listener and manager are built only on the first init. Later calls just replace the
        // stored activity, so the manager keeps the first activity and the listener stays bound to
        // the instance that created it.
        if (subscriptionListener == null) {
            subscriptionListener = new SubscriptionListener();
        }
        if (billingManager == null) {
            billingManager = new BillingManager(SubscribeDataControllerImpl.activity, subscriptionListener);
        }
    }

    @Override
    public void subscribe(SubscribeActivity activity, Callback callback) {
        subscribeCallback = callback;
        // Throws NullPointerException if init has not yet created the manager.
        billingManager.initiatePurchaseFlow();
    }

    public static final String skuSubscription() {
        return SUBSCRIBE_PRODUCT_ID;
    }

    /**
     * Walks both local lists by index and removes items whose isFreeProduct is false through their
     * own controller.
     */
    private void removeNonFreeMedia() {
        List<LoopsModel> loops = localLoopsDataController().getItems();
        for (int i = 0; i < loops.size(); i++) {
            LoopsModel loop = loops.get(i);
            if (!loop.isFreeProduct()) {
                localLoopsDataController().remove(loop);
            }
        }
        List<VideoModel> videos = localVideoDataController().getItems();
        for (int i = 0; i < videos.size(); i++) {
            VideoModel video = videos.get(i);
            if (!video.isFreeProduct()) {
                localVideoDataController().remove(video);
            }
        }
    }

    /**
     * Because this is an inner class, its calls to performCallbackOnResult and removeNonFreeMedia
     * act on the enclosing instance that created it.
     */
    class SubscriptionListener implements BillingManager.BillingUpdatesListener {

        @Override
        public void onBillingClientSetupFinished() {
            billingManager.queryPurchases();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> updatedPurchases) {
            purchases = updatedPurchases;
            performCallbackOnResult(SubscribeDataControllerImpl.isSubscribed());
            if (isUnSubscribed()) {
                removeNonFreeMedia();
            }
        }
    }
}
