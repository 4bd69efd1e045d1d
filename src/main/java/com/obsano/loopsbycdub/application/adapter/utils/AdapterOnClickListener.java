package com.obsano.loopsbycdub.application.adapter.utils;

import android.view.View;

/**
 * A click listener bound to a list position, which the adapter moves as rows are recycled.
 */
public abstract class AdapterOnClickListener implements View.OnClickListener {

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        onItemClick(v, position);
    }

    public abstract void onItemClick(View v, int position);
}
