package com.obsano.loopsbycdub.data_controller.implementation;

public interface Callback<T> {

    /**
     * this method will be call if error were occurs.
     *
     * @param message - occurs error message.
     */
    void onError(String message);

    /**
     * will be call after successful get some data.
     *
     * @param result all get data.
     */
    void onResult(T result);
}
