/*
 * Video version of the search form. It supplies its layout and type picker, and reads categories
 * and keywords from the shared SearchVideoController. Keyword edits go straight to that
 * controller, so the filter state outlives this fragment. The "display results" action needs a
 * keyword or at least one checked category, then swaps the parent's container to
 * SearchVideoResultFragment. Reset clears both filters.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractSearchFormFragment;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractTypePickFragment;
import com.obsano.loopsbycdub.data_controller.controller.SearchVideoController;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.List;

public class SearchFormVideoFragment extends AbstractSearchFormFragment {
    /**
     * Shortcut to the search controller held by the application singleton; the other methods
     * follow the same chain directly and so reach the same controller.
     */
    private SearchVideoController getSearchVideoController() {
        return ApplicationController.getInstance().getDataController().getSearchVideoController();
    }

    @Override
    protected List<CategoryModel> getCategoriesList() {
        return ApplicationController.getInstance().getDataController().getSearchVideoController().getCategoriesList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.serch_form_video_fragment;
    }

    @Override
    protected String getKeywords() {
        return ApplicationController.getInstance().getDataController().getSearchVideoController().getKeywords();
    }

    @Override
    protected AbstractTypePickFragment getTypePickFragment() {
        return new VideoTypePickFragment();
    }

    @Override
    protected void onDisplayResultClick(View view) {
        // A null category list counts as no selection; the loop stops at the first checked
        // category.
        boolean isCategorySelected = false;
        if (getSearchVideoController().getCategoriesList() != null) {
            for (CategoryModel categoryModel : getSearchVideoController().getCategoriesList()) {
                if (categoryModel.isChecked()) {
                    isCategorySelected = true;
                    break;
                }
            }
        }

        // TextUtils.isEmpty is true for null or "". For example, keywords "" with no checked
        // category shows the dialog, while keywords "rock" goes on to the results.
        boolean notSelectedFilter = TextUtils.isEmpty(getSearchVideoController().getKeywords()) && !isCategorySelected;

        if (notSelectedFilter) {
            androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            alert.setTitle(R.string.message);
            alert.setMessage(R.string.no_filter_selected);
            alert.setPositiveButton(R.string.ok, null);
            alert.create().show();
        } else {
            // The transaction goes through the parent's child fragment manager, so the results
            // replace this form inside the parent's container, and the back stack entry lets Back
            // return to the form.
            FragmentTransaction ft = getParentFragment().getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new SearchVideoResultFragment(), SearchVideoResultFragment.class.getName());
            ft.addToBackStack(SearchVideoResultFragment.class.getName());
            ft.commit();
        }
    }

    @Override
    protected void onKeywordTextChange(String text) {
        ApplicationController.getInstance().getDataController().getSearchVideoController().setKeywords(text);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResetResultClick(View view) {
        // Unchecks the shared category models, so the type picker and the next search both see no
        // category selected.
        List<CategoryModel> categories = getSearchVideoController().getCategoriesList();
        if (categories != null) {
            for (CategoryModel model : categories) {
                model.setChecked(false);
            }
        }

        mFilterByTypeTxtVw.setText(R.string.no_filters_added_yet);
        mKeywordsEdtTxt.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BackButtonManger) getActivity()).showBackButton(false);
        ((MenuManager) getActivity()).hideMenu();
    }
}
