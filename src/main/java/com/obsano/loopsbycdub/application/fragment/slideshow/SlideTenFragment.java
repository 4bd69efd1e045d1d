/*
 * Final tutorial slide, hosted by HomeActivity, with a toolbar showing the menu icon plus back and
 * continue buttons. Back pops the fragment back stack to the previous slide. Continue records in
 * the shared TutorialSlideShowController that the tutorial has been shown. It then tells
 * HomeActivity the tutorial is complete and asks it to remove all fragments, which ends the
 * slideshow.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.HomeActivity;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.data_controller.controller.TutorialSlideShowController;

public class SlideTenFragment extends Fragment {

    public static final String TAG = SlideTenFragment.class.getSimpleName();

    public static SlideTenFragment newInstance(){
        return new SlideTenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parentView = inflater.inflate(R.layout.fragment_ten_slide, container, false);
        initToolbar(parentView);
        initButton(parentView);
        return parentView;
    }

    private void initButton(View parentView) {
        parentView.findViewById(R.id.ivBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClicl();
            }
        });
        parentView.findViewById(R.id.ivContinueButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
    }

    private HomeActivity getHomeActivity(){
        // The cast assumes the host is HomeActivity; any other host fails with ClassCastException
        // on the continue click.
        return (HomeActivity) getActivity();
    }

    private void onRightButtonClick() {
        // The tutorial is recorded in the data controller first, before the activity clears its
        // fragments and this fragment is torn down.
        getTutorialSlideShowController().setTutorialShown();
        getHomeActivity().setTutorialComplete();
        getHomeActivity().removeAllFragments();
    }

    private void onLeftButtonClicl() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void initToolbar(View parentView) {
        Toolbar toolbar = (Toolbar) parentView.findViewById(R.id.toolbar);
        // Only the navigation icon is set; no navigation click listener is attached here.
        toolbar.setNavigationIcon(R.mipmap.ic_menu_button);
    }

    private TutorialSlideShowController getTutorialSlideShowController(){
        // Reached through the ApplicationController singleton's data controller on every call
        // rather than cached in a field.
        return ApplicationController.getInstance().getDataController().getTutorialSlideShowController();
    }

}
