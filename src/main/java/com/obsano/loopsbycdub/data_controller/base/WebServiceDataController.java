package com.obsano.loopsbycdub.data_controller.base;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Represents a base data controller of Retrofit type.
 * For creating a data controller of Retrofit type, must extends this class.
 *
 * @param <T>   data type
 */
public abstract class WebServiceDataController<T> implements Callback<T> {

    /**
     * Set only by attach() and detach(). Subclasses read it through isAttached().
     */
    private boolean attached;

    /**
     * An expected error
     */
    protected ExpectedError<T> expectedError;

    /**
     * An expected result of Retrofit
     */
    protected ExpectedResult<T> expectedResult;

    /**
     * Base for one deferred request. It carries an "expected" flag and an arbitrary tag that
     * subclasses set before request() runs.
     */
    protected abstract class RequestHolder {
        protected boolean expected;
        protected Object tag;

        public boolean isExpected() {
            return expected;
        }

        public void setExpected(boolean expected) {
            this.expected = expected;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public abstract void request();
    }

    /**
     * Pairs a failed Retrofit call with its throwable so a subclass can hold the failure for later
     * handling.
     */
    public static class ExpectedError<T> {
        Call<T> call;
        Throwable throwable;

        public ExpectedError(Call<T> call, Throwable throwable) {
            this.call = call;
            this.throwable = throwable;
        }

        public Call<T> getCall() {
            return call;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }

    /**
     * Pairs a Retrofit call with its response so a subclass can hold the result for later
     * handling.
     */
    public static class ExpectedResult<T> {

        /**
         * A Retrofit Call
         */
        private Call<T> call;

        /**
         * A Retrofit Response
         */
        private Response<T> response;

        public ExpectedResult(Call<T> call, Response<T> response) {
            this.call = call;
            this.response = response;
        }

        public Call<T> getCall() {
            return call;
        }

        public Response<T> getResponse() {
            return response;
        }
    }

    @Override
    public abstract void onFailure(Call<T> call, Throwable t);

    /**
     * @param call     a Retrofit Call which will be processed in this method
     * @param response a Retrofit Response will be processed in this method
     */
    @Override
    public abstract void onResponse(Call<T> call, Response<T> response);

    /**
     * This method must be called when a data controller is attached to some class and must be enabled.
     * In this method you have to define callback implementation for the data controller.
     *
     * @param context A context of a currently assigned activity
     */
    public void attach(Context context) {
        // The context is not stored here. Only the flag changes, and subclasses keep any
        // references they need.
        attached = true;
    }

    /**
     * This method must be called in the time when a data controller must be disabled.
     * In this method you have to delete all references to objects for disabling the data controller.
     */
    public void detach() {
        // Only clears the flag. Clearing references is left to overriding subclasses.
        attached = false;
    }

    /**
     * Verifies whether this data controller is enabled.
     *
     * @return {@code true} if the data controller enabled, otherwise {@code false}.
     */
    public boolean isAttached() {
        return attached;
    }
}
