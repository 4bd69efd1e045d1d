/*
 * Loads the video list asynchronously. loadVideos creates a VideoService from the Retrofit object
 * of RequestService.getInstance() and enqueues listVideos. The List<VideoEntity> result, or the
 * failure, goes to the Callback that BaseLoad received in the constructor.
 */
package com.obsano.loopsbycdub.web_service;

import com.obsano.loopsbycdub.data_controller.model.VideoEntity;
import com.obsano.loopsbycdub.web_service.base.BaseLoad;
import com.obsano.loopsbycdub.web_service.retrofit.RequestService;
import com.obsano.loopsbycdub.web_service.retrofit.service.VideoService;

import java.util.List;

import retrofit2.Callback;

public class VideoWebService extends BaseLoad<List<VideoEntity>> {


    public VideoWebService(Callback<List<VideoEntity>> c) {
        super(c);
    }

    public void loadVideos() {
        RequestService.getInstance()
                .getRetrofit()
                .create(VideoService.class)
                .listVideos()
                .enqueue(getCallback());
    }
}
