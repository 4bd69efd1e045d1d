/*
 * Builds one Retrofit for the older API on first use, with Jackson converting the bodies. The base
 * URL is read from the app's resources through ApplicationController.getInstance() at that moment,
 * so that instance must exist before the first getInstance call.
 */
package com.obsano.loopsbycdub.web_service.retrofit;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.application.ApplicationController;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * One Retrofit for the old web service. Its address is the setting R.string.old_api_base_url.
 */
public class RequestService {

    private static RequestService instance;

    private final Retrofit retrofit;

    private RequestService() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
    }

    /**
     * The method is synchronized, so two threads making the first call together still build only
     * one Retrofit.
     */
    public static synchronized RequestService getInstance() {
        if (instance == null) {
            instance = new RequestService();
        }
        return instance;
    }

    public static String baseUrl() {
        return ApplicationController.getInstance().getString(R.string.old_api_base_url);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
