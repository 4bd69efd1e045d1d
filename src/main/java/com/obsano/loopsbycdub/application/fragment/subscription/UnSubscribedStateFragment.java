/*
 * Screen for a user without a subscription, with a purchase button and a terms-of-use link. The
 * purchase button starts a subscription through the app-wide SubscribeDataControllerImpl, which
 * reports back through a Callback. On a result, the purchase flag is written to the static
 * HomeActivity.bPurchased and to the "Purchased" entry of the private "Preferences" store. The
 * host activity is then finished. The terms text opens a fixed web address in whichever app
 * handles ACTION_VIEW.
 */
package com.obsano.loopsbycdub.application.fragment.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.HomeActivity;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.BaseFragment;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;

public class UnSubscribedStateFragment extends BaseFragment {

    private static final String TAG = "UnSubscribedState";

    private SubscribeDataControllerImpl getSubscribedDataController() {
        // Looked up through the ApplicationController singleton on each call, so the fragment
        // holds no field for the controller.
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    public static UnSubscribedStateFragment newInstance() {
        return new UnSubscribedStateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_state_un_subscribed, parent, false);

        View btnPurchase = root.findViewById(R.id.btnPurchase);
        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPurchaseButtonClick();
            }
        });

        TextView txtTerms = (TextView) root.findViewById(R.id.txtTerms);
        txtTerms.setClickable(true);
        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://example-app.example/terms-of-use";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        return root;
    }

    void onPurchaseButtonClick() {
        FragmentActivity activity = getActivity();
        // subscribe needs a SubscribeActivity host; on any other host the click does nothing and
        // shows no message.
        if (activity instanceof SubscribeActivity) {
            getSubscribedDataController().subscribe((SubscribeActivity) activity, new SubscribeDataController.Callback() {
                @Override
                public void onError(String error) {
                    // Errors are only logged: nothing is stored and the activity stays open.
                    Log.d(TAG, "onError: " + error);
                }

                @Override
                public void onResult(boolean purchased) {
                    // The activity is fetched again when the result arrives, because the fragment
                    // may have been detached by then. In that case getActivity() returns null, the
                    // storage and finish steps are skipped, and only the static flag is set.
                    Activity activity = getActivity();
                    // When HomeActivity.test_mode is on, the purchase is recorded as true whatever
                    // purchased says. Otherwise purchased is stored as reported, so a declined
                    // purchase stores false.
                    if (HomeActivity.test_mode) {
                        HomeActivity.bPurchased = true;
                        if (activity != null) {
                            SharedPreferences pref = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edt = pref.edit();
                            edt.putBoolean("Purchased", true);
                            // commit writes the preference synchronously before finish() runs, and
                            // its boolean success result is ignored.
                            edt.commit();
                        }
                    }
                    else{
                        HomeActivity.bPurchased = purchased;
                        if (activity != null) {
                            SharedPreferences pref = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edt  = pref.edit();
                            edt.putBoolean("Purchased", purchased);
                            edt.commit();
                        }
                    }
                    // The activity is finished on every result, purchased or not, but only while
                    // it is still attached.
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

}
