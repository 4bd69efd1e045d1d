/*
 * Screen for a subscribed user that explains how to manage or cancel the subscription, filling its
 * title and second paragraph from string resources when the view is created.
 */
package com.obsano.loopsbycdub.application.fragment.subscription;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.fragment.implementation.BaseFragment;

public class SubscribedStateFragment extends BaseFragment {

    public static SubscribedStateFragment newInstance() {
        return new SubscribedStateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_state_subscribed, parent, false);

        TextView tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        TextView tvSecondParagraph = (TextView) root.findViewById(R.id.tvSecondParagraph);

        // Html.fromHtml turns the markup in these string resources into styled text, so the tags
        // render as styling instead of showing literally.
        tvTitle.setText(Html.fromHtml(getString(R.string.cancel_manage_subscription_u)));
        tvSecondParagraph.setText(Html.fromHtml(getString(R.string.cancel_subscription_manual_paragraph_2)));

        return root;
    }

}
