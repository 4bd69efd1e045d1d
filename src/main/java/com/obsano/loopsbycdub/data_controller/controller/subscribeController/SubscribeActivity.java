/*
 * Activity base that sends activity results to an attached subscription controller first, and lets
 * the platform handle them only when no controller is set or the controller declines.
 */
package com.obsano.loopsbycdub.data_controller.controller.subscribeController;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class SubscribeActivity extends AppCompatActivity {

    private SubscribeDataController subscribeActivityManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null manager and a false return both fall through to the default handling.
        if (subscribeActivityManager == null ? true : !subscribeActivityManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setSubscribeActivityManager(SubscribeDataController subscribeActivityManager) {
        this.subscribeActivityManager = subscribeActivityManager;
    }
}
