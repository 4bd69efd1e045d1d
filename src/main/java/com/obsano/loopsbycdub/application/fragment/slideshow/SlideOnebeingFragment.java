/*
 * Slide shown before the first tutorial slide. Its layout has the same toolbar menu icon and begin
 * button as that slide, and tapping the button opens SlideOneFragment through FragmentUtil.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.FragmentUtil;

public class SlideOnebeingFragment extends Fragment {

    public static final String TAG = "SlideOnebeingFragment";

    public static SlideOnebeingFragment newInstance() {
        return new SlideOnebeingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_slide_onebeing, container, false);

        initToolbar(view);
        initButton(view);

        return view;
    }

    private void initToolbar(View view) {
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationIcon(R.mipmap.ic_menu_button);
    }

    private void initButton(View view) {

        // The button id matches the first slide's, so both layouts share the beginTutorialBtn id.
        view.findViewById(R.id.beginTutorialBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeginTutorialClick();
            }
        });
    }

    private void onBeginTutorialClick() {
        // Leads into SlideOneFragment rather than the second slide, so this screen comes first in
        // the chain.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideOneFragment.newInstance(), getActivity());
    }
}
