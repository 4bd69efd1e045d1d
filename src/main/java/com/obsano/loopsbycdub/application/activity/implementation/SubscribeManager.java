/*
 * Contract for a host that handles a click on the subscribe button.
 */
package com.obsano.loopsbycdub.application.activity.implementation;

public interface SubscribeManager {

    /**
     * handle doSubscribe click
     */
    void doSubscribe();
}
