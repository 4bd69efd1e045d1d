/*
 * Loads the loop list asynchronously. loadLoops creates a LoopsService from the Retrofit object of
 * RequestService.getInstance() and enqueues listLoops. The List<LoopsEntity> result, or the
 * failure, goes to the Callback that BaseLoad received in the constructor.
 */
package com.obsano.loopsbycdub.web_service;

import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;
import com.obsano.loopsbycdub.web_service.base.BaseLoad;
import com.obsano.loopsbycdub.web_service.retrofit.RequestService;
import com.obsano.loopsbycdub.web_service.retrofit.service.LoopsService;

import java.util.List;

import retrofit2.Callback;

public class LoopsWebService extends BaseLoad<List<LoopsEntity>> {

    public LoopsWebService(Callback<List<LoopsEntity>> c) {
        super(c);
    }

    public void loadLoops() {
        RequestService.getInstance()
                .getRetrofit()
                .create(LoopsService.class)
                .listLoops()
                .enqueue(getCallback());
    }
}
