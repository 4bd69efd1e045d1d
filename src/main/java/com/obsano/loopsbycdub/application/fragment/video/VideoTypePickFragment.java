/*
 * Connects the generic type picker to the shared SearchVideoController. attachController binds the
 * controller to this fragment's context and routes its results to the picker's callback.
 * loadFromController asks it to load categories, and detachController removes both the context
 * binding and the callback.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractTypePickFragment;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.List;

public class VideoTypePickFragment extends AbstractTypePickFragment {
    @Override
    protected void attachController(Callback<List<CategoryModel>> callback) {
        ApplicationController.getInstance().getDataController().getSearchVideoController().attach(getContext());
        ApplicationController.getInstance().getDataController().getSearchVideoController().setApplicationCallback(callback);
    }

    @Override
    protected void detachController() {
        ApplicationController.getInstance().getDataController().getSearchVideoController().detach();
        ApplicationController.getInstance().getDataController().getSearchVideoController().setApplicationCallback(null);
    }

    @Override
    protected void loadFromController() {
        ApplicationController.getInstance().getDataController().getSearchVideoController().loadCategories();
    }
}
