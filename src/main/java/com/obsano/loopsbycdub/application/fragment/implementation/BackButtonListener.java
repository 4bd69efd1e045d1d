/*
 * Lets a fragment react to a Back press and return a boolean result.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

public interface BackButtonListener {

    public boolean onBackPressed();
}
