/*
 * Connects the loop-search controller to the shared category picker: attaching registers the
 * context and the result callback, loading asks the controller for categories, and detaching
 * reverses both steps.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractTypePickFragment;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.List;

public class LoopsTypePickFragment extends AbstractTypePickFragment {

    @Override
    protected void attachController(Callback<List<CategoryModel>> callback) {
        // The context is attached before the callback is set, so category results reach the
        // picker.
        ApplicationController.getInstance().getDataController().getSearchLoopsController().attach(getContext());
        ApplicationController.getInstance().getDataController().getSearchLoopsController().setApplicationCallback(callback);
    }

    @Override
    protected void detachController() {
        // The callback is cleared on detach so later results no longer reach this picker.
        ApplicationController.getInstance().getDataController().getSearchLoopsController().detach();
        ApplicationController.getInstance().getDataController().getSearchLoopsController().setApplicationCallback(null);
    }

    @Override
    protected void loadFromController() {
        ApplicationController.getInstance().getDataController().getSearchLoopsController().loadCategories();
    }
}
