/*
 * Supplies video categories to the inherited AbstractSearchController search: local ones from
 * VideoDataModel, remote ones by way of VideoCategoriesWebService, which is built with this
 * controller. Filtering is inherited unchanged, with no bpm rule.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;

import com.obsano.loopsbycdub.data_controller.implementation.AbstractSearchController;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.data_model.VideoDataModel;
import com.obsano.loopsbycdub.web_service.VideoCategoriesWebService;

import java.util.List;

public class SearchVideoController extends AbstractSearchController {

    private VideoDataModel videoDataModel;
    private VideoCategoriesWebService webService;

    public SearchVideoController(Context context) {
        super(context);
        videoDataModel = new VideoDataModel(context);
        webService = new VideoCategoriesWebService(this);
    }

    @Override
    protected List<CategoryModel> getLocalCategories() {
        return videoDataModel.getVideoCategories();
    }

    @Override
    protected void loadCategoriesFromWebService() {
        // Returns nothing; it only hands the request to the web service created in the
        // constructor.
        webService.loadCategories();
    }
}
