/*
 * Shows the subscription screen. It inflates a layout with a toolbar, then fills the fragment
 * container with either a subscribed-state or an unsubscribed-state fragment, depending on the
 * subscribe data controller. onCreate must run initToolbar after setContentView, because the
 * toolbar is looked up in the inflated layout. The fragment is only built on a fresh start, and
 * the same controller is then passed to the inherited setSubscribeActivityManager.
 */
package com.obsano.loopsbycdub.application.activity;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.subscription.SubscribedStateFragment;
import com.obsano.loopsbycdub.application.fragment.subscription.UnSubscribedStateFragment;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;

public class SubscriptionActivity extends SubscribeActivity {
    private static final String TAG = "SubscriptionActivity";
    private AlertDialog initializingDialog;

    /**
     * Builds the launch intent. FLAG_ACTIVITY_NEW_TASK lets a caller that holds a non-Activity
     * context, such as the application context, start this screen.
     */
    public static Intent getCallerIntent(Context context) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Fetched from the application singleton on every call rather than cached in a field.
     */
    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    /**
     * Registers a callback that adds the matching state fragment when the asynchronous lookup
     * reports back, then adds one at once from the synchronous getSubscribed() value.
     */
    private void initSubscription() {
        getSubscribeDataController().getSubscribedAsync(new SubscribeDataController.Callback() {
            public void onResult(boolean isSubscribed) {
                FragmentTransaction mBeginTransaction;
                if (isSubscribed) {
                    mBeginTransaction = getSupportFragmentManager().beginTransaction();
                    mBeginTransaction.add(R.id.fragementContainer, SubscribedStateFragment.newInstance());
                    mBeginTransaction.commit();
                    return;
                }
                mBeginTransaction = getSupportFragmentManager().beginTransaction();
                mBeginTransaction.add(R.id.fragementContainer, UnSubscribedStateFragment.newInstance());
                mBeginTransaction.commit();
            }

            // On failure this callback adds no fragment; the message is only logged and shown as a
            // long toast.
            public void onError(String message) {
                Log.d(SubscriptionActivity.TAG, "onError: " + message);
                Toast.makeText(SubscriptionActivity.this, "Error: " + message, Toast.LENGTH_LONG).show();
            }
        });
        if (getSubscribeDataController().getSubscribed()) {
            FragmentTransaction mBeginTransaction = getSupportFragmentManager().beginTransaction();
            mBeginTransaction.add(R.id.fragementContainer, SubscribedStateFragment.newInstance());
            mBeginTransaction.commit();
            return;
        }
        FragmentTransaction mBeginTransaction = getSupportFragmentManager().beginTransaction();
        mBeginTransaction.add(R.id.fragementContainer, UnSubscribedStateFragment.newInstance());
        mBeginTransaction.commit();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_button));
        // Integer.MIN_VALUE is the bit of
        // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which exists only from API
        // 21, so the window draws its own system bar backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(Integer.MIN_VALUE);
        }
        // The navigation icon goes through onBackPressed, so back handling stays in one place.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SubscriptionActivity.this.onBackPressed();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        initToolbar();
        // On recreation the FragmentManager restores the fragment already added, so adding again
        // here would put a second one in the container.
        if (savedInstanceState == null) {
            initSubscription();
        }
        setSubscribeActivityManager(getSubscribeDataController());
    }
}
