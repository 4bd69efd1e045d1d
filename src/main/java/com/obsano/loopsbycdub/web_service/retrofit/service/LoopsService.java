/*
 * Retrofit GET endpoints for free loops, all loops and loop categories; each path resolves against
 * the Retrofit base URL.
 */
package com.obsano.loopsbycdub.web_service.retrofit.service;

import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LoopsService {

    @GET("loops/free")
    Call<List<LoopsEntity>> freeLoops();

    @GET("loops")
    Call<List<LoopsEntity>> listLoops();

    @GET("loops/categories")
    Call<List<CategoryModel>> listCategories();
}
