/*
 * Search form for loops that keeps every filter value in the shared SearchLoopsController rather
 * than in the fragment, so values survive while the form is replaced by the tempo or type pickers.
 * The tempo button swaps a TempoPickFragment into the parent's child container and adds it to the
 * back stack. Returning from there runs onResume, which rebuilds the tempo label from the
 * controller. The display button either warns that no filter is set or swaps in
 * SearchLoopsResultFragment the same way. The hosting activity must implement both
 * BackButtonManger and MenuManager because onResume casts to them.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractSearchFormFragment;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractTypePickFragment;
import com.obsano.loopsbycdub.data_controller.controller.SearchLoopsController;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.List;

/**
 * Fragment for selecting search attributes.
 */
public class SearchFormLoopsFragment extends AbstractSearchFormFragment {


    protected TextView mFilterByTempoTxtVw;

    private SearchLoopsController getSearchLoopsController() {
        return ApplicationController.getInstance().getDataController().getSearchLoopsController();
    }


    /**
     * Uses the parent fragment's child manager so the picker replaces this form inside the same
     * container, and back navigation restores the form.
     */
    private void onFilterByTempoClick(View view) {
        FragmentTransaction transaction = getParentFragment()  // get parent Fragment
                .getChildFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, new TempoPickFragment(), TempoPickFragment.class.getName()); // add
        // to FrameLayout
        transaction.addToBackStack(TempoPickFragment.class.getName());
        transaction.commit();
    }

    /**
     * With rule BETWEEN and options 60 and 120, the label reads the "between" string, 60, BPM,
     * 120, BPM. Any other non-default rule uses its entry in filter_rules (found through
     * getRuleAsInt) plus option one and BPM. The DEFAULT rule leaves the text empty, which shows
     * the no-filters message.
     */
    private void setTempoValue() {
        String tempoText = "";
        if (getSearchLoopsController().getRule() != SearchLoopsController.Rule.DEFAULT) {
            if (getSearchLoopsController().getRule() == SearchLoopsController.Rule.BETWEEN)
                tempoText = getString(R.string.between) + " " + getSearchLoopsController().getRuleOptionOne() + " "
                        + getString(R.string.BPM) + " " + getSearchLoopsController().getRuleOptionTwo() + " "
                        + getString(R.string.BPM);
            else
                tempoText = getResources().getStringArray(R.array.filter_rules)[SearchLoopsController.getRuleAsInt(getSearchLoopsController
                        ().getRule())] + " " + getSearchLoopsController().getRuleOptionOne() + " "
                        + getString(R.string.BPM);
        }

        if (tempoText.isEmpty()) {
            mFilterByTempoTxtVw.setText(R.string.no_filters_added_yet);
        } else {
            mFilterByTempoTxtVw.setText(tempoText);
        }
    }

    @Override
    protected void onResetResultClick(View view) {
//resetting tempo
        getSearchLoopsController().setRule(SearchLoopsController.Rule.DEFAULT);
        // 40 and 190 are the option values the controller holds after a reset.
        getSearchLoopsController().setRuleOptionOne(40);
        getSearchLoopsController().setRuleOptionTwo(190);
        mFilterByTempoTxtVw.setText(R.string.no_filters_added_yet);
//resetting type
        List<CategoryModel> categoriesList = getSearchLoopsController().getCategoriesList();
        // Only the checked flags are cleared, so the category list itself stays in the controller.
        if (categoriesList != null) {
            for (CategoryModel mCategory : categoriesList) {
                mCategory.setChecked(false);
            }
        }
        mFilterByTypeTxtVw.setText(R.string.no_filters_added_yet);
//resetting keywords
        mKeywordsEdtTxt.setText("");

    }


    @Override
    protected List<CategoryModel> getCategoriesList() {
        return getSearchLoopsController().getCategoriesList();
    }

    @Override
    protected String getKeywords() {
        return getSearchLoopsController().getKeywords();
    }

    @Override
    protected AbstractTypePickFragment getTypePickFragment() {
        return new LoopsTypePickFragment();
    }


    @Override
    protected void initButtons(View view) {
        super.initButtons(view);
        view.findViewById(R.id.filterByTempoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterByTempoClick(v);
            }
        });
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mFilterByTempoTxtVw = (TextView) view.findViewById(R.id.filterByTempoTxtVw);
    }

    @Override
    protected void onDisplayResultClick(View view) {
        // Stops scanning at the first checked category, because one is enough to count as a
        // filter.
        boolean anyCategoryChecked = false;
        List<CategoryModel> categoriesList = getSearchLoopsController().getCategoriesList();
        if (categoriesList != null) {
            for (CategoryModel categoryModel : categoriesList) {
                if (categoryModel.isChecked()) {
                    anyCategoryChecked = true;
                    break;
                }
            }
        }
        // All three filters must be unset for the warning. TextUtils.isEmpty also treats a null
        // keyword string as empty.
        boolean mNoFiltersSelected =
                !anyCategoryChecked
                        &&
                        TextUtils.isEmpty(getSearchLoopsController().getKeywords())
                        && getSearchLoopsController().getRule() == SearchLoopsController.Rule.DEFAULT;

        if (mNoFiltersSelected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.message);
            builder.setMessage(R.string.no_filter_selected);
            builder.setPositiveButton(R.string.ok, null);
            builder.create().show();
        } else {
            FragmentTransaction transaction = getParentFragment()  // get parent Fragment
                    .getChildFragmentManager().beginTransaction();

            transaction.replace(R.id.fragment_container, new SearchLoopsResultFragment(), SearchLoopsResultFragment
                    .class.getName()); // add Fragment to FrameLayout
            transaction.addToBackStack(SearchLoopsResultFragment.class.getName());
            transaction.commit();
        }
    }

    @Override
    protected void onKeywordTextChange(String s) {
        // Each keyword edit is pushed straight into the controller, and that stored value is what
        // the no-filter check reads.
        getSearchLoopsController().setKeywords(s);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label here because the tempo picker changes the controller while this
        // fragment is off screen.
        setTempoValue();
        //hide home button
        ((BackButtonManger) getActivity()).showBackButton(false);

        //hide menu
        ((MenuManager) getActivity()).hideMenu();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.serch_form_loops_fragment;
    }

}
