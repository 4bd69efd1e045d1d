/*
 * Edits the tempo filter held by the shared SearchLoopsController. One picker chooses among five
 * rules (0–4), labelled from R.array.filter_rules, and two pickers choose tempos from 40 to 190.
 * Each picker starts from the controller's current value and writes every change straight back, so
 * the filter stays in the controller after the fragment is gone. The second tempo picker and its
 * title are visible only while the rule is BETWEEN.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.data_controller.controller.SearchLoopsController;

public class TempoPickFragment extends Fragment {

    private NumberPicker mSelectorTwoNmbPckr;
    private View secondSelectorContainerView;
    private View secondSelectorTitleView;

    /**
     * i1 is the new position. It is converted with getIntAsRule, used to show or hide the second
     * picker, and then stored as the active rule.
     */
    private NumberPicker.OnValueChangeListener mFilterTypeOnValueChange = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int i, int i1) {
            showSecondSelectorController(SearchLoopsController.Rule.BETWEEN == SearchLoopsController.getIntAsRule(i1));
            ApplicationController.getInstance().getDataController().getSearchLoopsController().setRule(SearchLoopsController.getIntAsRule(i1));
        }
    };

    private void initFilterTypeNumberPicker(View view) {
        NumberPicker filterTypeNumberPicker = (NumberPicker) view.findViewById(R.id.filterTypeNmbrPckr);
        filterTypeNumberPicker.setMinValue(0);
        // setDisplayedValues needs at least max − min + 1 = 5 labels, or NumberPicker throws
        // IllegalArgumentException.
        filterTypeNumberPicker.setMaxValue(4);
        filterTypeNumberPicker.setDisplayedValues(getResources().getStringArray(R.array.filter_rules));
        // Wrapping is turned off before setValue, so a stored value outside the range is clamped
        // to the nearest end rather than wrapped.
        filterTypeNumberPicker.setWrapSelectorWheel(false);
        filterTypeNumberPicker.setValue(SearchLoopsController.getRuleAsInt(ApplicationController.getInstance().getDataController().getSearchLoopsController().getRule()));
        // The listener is attached after the initial value is set, so loading the saved rule does
        // not write it back.
        filterTypeNumberPicker.setOnValueChangedListener(mFilterTypeOnValueChange);
    }

    private NumberPicker.OnValueChangeListener mSelectorOneOnValueChange = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            ApplicationController.getInstance().getDataController().getSearchLoopsController().setRuleOptionOne(newVal);
        }
    };

    private void initSelectorOneNumberPickers(View view) {
        NumberPicker mSelectorOneNmbPckr = (NumberPicker) view.findViewById(R.id.selectorOneNmbPckr);
        // Both tempo pickers share the 40–190 range, for example BETWEEN 90 and 120.
        mSelectorOneNmbPckr.setMinValue(40);
        mSelectorOneNmbPckr.setMaxValue(190);
        mSelectorOneNmbPckr.setWrapSelectorWheel(false);
        mSelectorOneNmbPckr.setValue(ApplicationController.getInstance().getDataController().getSearchLoopsController().getRuleOptionOne());
        mSelectorOneNmbPckr.setOnValueChangedListener(mSelectorOneOnValueChange);
    }

    private NumberPicker.OnValueChangeListener mSelectorTwoOnValueChange = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            ApplicationController.getInstance().getDataController().getSearchLoopsController().setRuleOptionTwo(newVal);
        }
    };

    private void initSelectorTwoNumberPicker(View view) {
        // Unlike the first tempo picker, this one is kept in a field.
        mSelectorTwoNmbPckr = (NumberPicker) view.findViewById(R.id.selectorTwoNmbPckr);
        mSelectorTwoNmbPckr.setMinValue(40);
        mSelectorTwoNmbPckr.setMaxValue(190);
        mSelectorTwoNmbPckr.setWrapSelectorWheel(false);
        mSelectorTwoNmbPckr.setValue(ApplicationController.getInstance().getDataController().getSearchLoopsController().getRuleOptionTwo());
        // Sets visibility from the saved rule at startup, so initSecondSelectorContainerViews must
        // have run first.
        showSecondSelectorController(ApplicationController.getInstance().getDataController().getSearchLoopsController().getRule() == SearchLoopsController.Rule.BETWEEN);
        mSelectorTwoNmbPckr.setOnValueChangedListener(mSelectorTwoOnValueChange);
    }

    private void initSecondSelectorContainerViews(View view) {
        secondSelectorTitleView = view.findViewById(R.id.secondSelectorTitle);
        secondSelectorContainerView = view.findViewById(R.id.secondSelectorContainer);
    }

    /**
     * INVISIBLE keeps the hidden controls' layout space, so the screen does not shift when the
     * rule changes.
     */
    private void showSecondSelectorController(boolean show) {
        if (show) {
            secondSelectorContainerView.setVisibility(View.VISIBLE);
            secondSelectorTitleView.setVisibility(View.VISIBLE);
        } else {
            secondSelectorContainerView.setVisibility(View.INVISIBLE);
            secondSelectorTitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tempo_pick_fragment, container, false);

        // Must run before the picker setup, because initSelectorTwoNumberPicker hides or shows
        // these views.
        initSecondSelectorContainerViews(view);
        initFilterTypeNumberPicker(view);
        initSelectorOneNumberPickers(view);
        initSelectorTwoNumberPicker(view);

        return view;
    }

    /**
     * The cast requires the host activity to implement BackButtonManger. The back button is shown
     * again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BackButtonManger) getActivity()).showBackButton(true);
    }
}
