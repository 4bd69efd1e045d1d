/*
 * First tutorial slide. It shows a toolbar with the menu icon and a begin button, and tapping the
 * button opens the second slide through FragmentUtil.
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

public class SlideOneFragment extends Fragment {

    public static final String TAG = "SlideOneFragment";

    public static SlideOneFragment newInstance() {
        return new SlideOneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one_slide, container, false);

        initToolbar(view);
        initButton(view);

        return view;
    }

    private void initToolbar(View view) {
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationIcon(R.mipmap.ic_menu_button);
    }

    private void initButton(View view) {

        // The begin button is this slide's only way forward; the toolbar icon gets no listener
        // here.
        view.findViewById(R.id.beginTutorialBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeginTutorialClick();
            }
        });
    }

    private void onBeginTutorialClick() {
        // Hands a fresh second slide to FragmentUtil for slideShowFragmentContainer.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideTwoFragment.newInstance(), getActivity());
    }
}
