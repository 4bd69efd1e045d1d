package com.obsano.loopsbycdub.web_service.base;

import retrofit2.Callback;

/**
 * Base of the web service loaders: keeps the Retrofit callback that the request reports to.
 */
public abstract class BaseLoad<T> {

    private final Callback<T> callback;

    public BaseLoad(Callback<T> callback) {
        this.callback = callback;
    }

    public Callback<T> getCallback() {
        return callback;
    }
}
