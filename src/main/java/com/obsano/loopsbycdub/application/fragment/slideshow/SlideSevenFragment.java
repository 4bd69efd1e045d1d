/*
 * Seventh tutorial slide, which shows a sample player screen with a continue arrow to the eighth
 * slide and a back arrow. onCreateView inflates the layout, then sets up the toolbar menu and back
 * icon, wires both arrows and hides the tempo controls on Android versions below 6.0. No listener
 * is attached to the toolbar here.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.FragmentUtil;

public class SlideSevenFragment extends SlideBaseFragment {

    public static final String TAG = "SlideSevenFragment";

    public static SlideSevenFragment newInstance() {
        return new SlideSevenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_seven_slide, container, false);

        initToolbar(view);
        initButtons(view);
        initTempoContainer(view);

        return view;
    }

    private void initToolbar(View view) {

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.player_menu);
        toolbar.setNavigationIcon(R.drawable.ic_back_button);
    }

    private void initButtons(View view) {

        view.findViewById(R.id.ivContinueButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
        view.findViewById(R.id.ivBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftArrowClick();
            }
        });
    }

    private void initTempoContainer(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 only the tempo container is hidden; the rest of the slide is left as it
            // is.
            view.findViewById(R.id.tempoContainer).setVisibility(View.GONE);
        }
    }

    private void onLeftArrowClick() {
        // Pops the top entry of the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onRightButtonClick() {
        // Hands a fresh eighth slide to FragmentUtil for slideShowFragmentContainer.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideEightFragment.newInstance(), getActivity());
    }
}
