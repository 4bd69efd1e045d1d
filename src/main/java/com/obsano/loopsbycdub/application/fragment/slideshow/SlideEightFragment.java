/*
 * Eighth tutorial slide, which shows a sample player screen and moves on to the ninth slide or
 * back. onCreateView inflates the layout, then sets up the toolbar, wires the two arrow buttons
 * and, on older Android versions, adjusts the tempo area. The toolbar only gets a menu and a back
 * icon with no listener attached here, so navigation goes through the arrow image views alone.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.FragmentUtil;

public class SlideEightFragment extends Fragment {

    public static final String TAG = "SlideEightFragment";

    public static SlideEightFragment newInstance() {
        return new SlideEightFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_eight_slide, container, false);

        initToolbar(view);
        initButtons(view);
        initTempoViews(view);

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

    private void initTempoViews(View view) {
        // Below Android 6.0 (API 23) the tempo controls are hidden, and the instruction image is
        // swapped for the except-tempo text drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.findViewById(R.id.tempoContainer).setVisibility(View.GONE);

            ImageView ivText = ((ImageView) view.findViewById(R.id.ivText));
            ivText.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.txt_sh_slide_eight_except_tempo));
        }
    }

    private void onLeftArrowClick() {
        // Pops the top entry of the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onRightButtonClick() {
        // Hands a fresh ninth slide to FragmentUtil for slideShowFragmentContainer.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideNineFragment.newInstance(), getActivity());
    }
}
