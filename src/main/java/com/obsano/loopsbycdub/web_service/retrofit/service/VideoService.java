/*
 * Retrofit GET endpoints for the video list and video categories, resolved against the Retrofit
 * base URL.
 */
package com.obsano.loopsbycdub.web_service.retrofit.service;

import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.data_controller.model.VideoEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VideoService {

    @GET("videos")
    Call<List<VideoEntity>> listVideos();

    @GET("videos/categories")
    Call<List<CategoryModel>> listCategories();
}
