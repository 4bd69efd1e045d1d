package com.obsano.loopsbycdub.data_controller.controller.subscribeController;

import android.content.Intent;

public interface SubscribeDataController {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Sync check if user subscribed to PRO.
     *
     * @return true if user subscribed.
     */
    boolean getSubscribed();

    /**
     * Async check if user subscribed to PRO.
     *
     * @param callback will be notified with true if user subscribed.
     *                 If error were occurs it will notify callback with {@link Callback#onError(String)}
     */
    void getSubscribedAsync(Callback callback);

    void subscribe(SubscribeActivity activity, Callback callback);

    enum Status {
        EMPTY,
        SUBSCRIBED,
        UN_SUBSCRIBED
    }

    interface Callback {
        void onResult(boolean subscribed);

        void onError(String msg);
    }
}
