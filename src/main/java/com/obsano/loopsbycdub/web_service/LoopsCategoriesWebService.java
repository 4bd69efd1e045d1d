/*
 * Loads the loop category list asynchronously. loadCategories creates a LoopsService from the
 * Retrofit object of RequestService.getInstance() and enqueues listCategories. The
 * List<CategoryModel> result, or the failure, goes to the Callback passed to the constructor and
 * held by BaseLoad.
 */
package com.obsano.loopsbycdub.web_service;

import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.web_service.base.BaseLoad;
import com.obsano.loopsbycdub.web_service.retrofit.RequestService;
import com.obsano.loopsbycdub.web_service.retrofit.service.LoopsService;

import java.util.List;

import retrofit2.Callback;

public class LoopsCategoriesWebService extends BaseLoad<List<CategoryModel>> {

    public LoopsCategoriesWebService(Callback<List<CategoryModel>> c) {
        super(c);
    }

    public void loadCategories() {
        RequestService.getInstance()
                .getRetrofit()
                .create(LoopsService.class)
                .listCategories()
        .enqueue(getCallback());
    }
    
}
