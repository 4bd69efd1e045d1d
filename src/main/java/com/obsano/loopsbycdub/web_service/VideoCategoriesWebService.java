/*
 * Loads the video category list asynchronously. loadCategories creates a VideoService from the
 * Retrofit object of RequestService.getInstance() and enqueues listCategories. The
 * List<CategoryModel> result, or the failure, goes to the Callback passed to the constructor and
 * held by BaseLoad.
 */
package com.obsano.loopsbycdub.web_service;

import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.web_service.base.BaseLoad;
import com.obsano.loopsbycdub.web_service.retrofit.RequestService;
import com.obsano.loopsbycdub.web_service.retrofit.service.VideoService;

import java.util.List;

import retrofit2.Callback;

public class VideoCategoriesWebService extends BaseLoad<List<CategoryModel>> {

    public VideoCategoriesWebService(Callback<List<CategoryModel>> callback) {
        super(callback);
    }

    public void loadCategories() {
        RequestService.getInstance()
                .getRetrofit()
                .create(VideoService.class)
                .listCategories()
        .enqueue(getCallback());
    }
}
