/*
 * Requests the free loops list asynchronously through the shared Retrofit setup and delivers the
 * parsed List<LoopsEntity> to the callback handed to BaseLoad.
 */
package com.obsano.loopsbycdub.web_service;

import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;
import com.obsano.loopsbycdub.web_service.base.BaseLoad;
import com.obsano.loopsbycdub.web_service.retrofit.RequestService;
import com.obsano.loopsbycdub.web_service.retrofit.service.LoopsService;

import java.util.List;

import retrofit2.Callback;

public class FreeLoopsWebService extends BaseLoad<List<LoopsEntity>> {

    public FreeLoopsWebService(Callback<List<LoopsEntity>> callback) {
        super(callback);
    }

    /**
     * enqueue returns at once and the callback fires later, so each call starts an independent
     * request.
     */
    public void loadFreeLoops() {
        RequestService.getInstance().getRetrofit()
                .create(LoopsService.class)
                .freeLoops()
                .enqueue(getCallback());
    }
}
