/*
 * Fourth tutorial slide. It mimics the loops list with five sample rows and a hint that names the
 * row to tap. Every row's title and artist go through considerLoopsText from the base class and
 * are read back from its fields right after each call. Only the fifth row, Revive Us Again, gets a
 * click listener, and it opens the fifth slide; the back arrow pops the back stack.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.FragmentUtil;

public class SlideFourFragment extends SlideBaseFragment {

    public static final String TAG = "SlideFourFragment";

    public static SlideFourFragment newInstance() {
        return new SlideFourFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_four_slide, container, false);

        initToolbar(view);
        initClosedLoops(view);
        initGreenTextView(view);
        initButtons(view);

        return view;
    }

    private void initToolbar(View view) {

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_loops);
        // Replaces the toolbar's default overflow icon with the app's own menu drawable.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_overview_menu));
    }

    private void initButtons(View view) {

        // Only the fifth included row is given a listener here, which matches the loop named in
        // the hint.
        view.findViewById(R.id.inclClosedLoopItem5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReviceUsAgainClick();
            }
        });
        view.findViewById(R.id.ivBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftArrowClick();
            }
        });
    }

    private void initClosedLoops(View view) {

        View inclOne = view.findViewById(R.id.inclClosedLoopItem1);
        View inclTwo = view.findViewById(R.id.inclClosedLoopItem2);
        View inclThree = view.findViewById(R.id.inclClosedLoopItem3);
        View inclFour = view.findViewById(R.id.inclClosedLoopItem4);
        View inclFive = view.findViewById(R.id.inclClosedLoopItem5);

        // The first row's container is reused for all five calls. The width limit it yields on the
        // first call is cached in the base class and applies to every row.
        LinearLayout container = (LinearLayout) inclOne.findViewById(R.id.textContainer);

        TextView tvTitle1 = (TextView) inclOne.findViewById(R.id.title);
        TextView tvArtist1 = (TextView) inclOne.findViewById(R.id.artist);
        // Every row passes "1" and true, so each title is shown with the "* " prefix.
        considerLoopsText("1", true, "9/8 Groove", "ESSENTIAL LOOPS", tvTitle1, container);

        // The fields are read straight away, because each later considerLoopsText call replaces
        // them.
        tvTitle1.setText(formattedTitle);
        tvArtist1.setText(formattedArtist);

        TextView tvTitle2 = (TextView) inclTwo.findViewById(R.id.title);
        TextView tvArtist2 = (TextView) inclTwo.findViewById(R.id.artist);
        considerLoopsText("1", true, "Chasing After You", "FULL GOSPEL", tvTitle2, container);

        tvTitle2.setText(formattedTitle);
        tvArtist2.setText(formattedArtist);

        TextView tvTitle3 = (TextView) inclThree.findViewById(R.id.title);
        TextView tvArtist3 = (TextView) inclThree.findViewById(R.id.artist);
        considerLoopsText("1", true, "Shout 154", "SHOUT LOOPS", tvTitle3, container);

        tvTitle3.setText(formattedTitle);
        tvArtist3.setText(formattedArtist);

        TextView tvTitle4 = (TextView) inclFour.findViewById(R.id.title);
        TextView tvArtist4 = (TextView) inclFour.findViewById(R.id.artist);
        considerLoopsText("1", true, "War SL", "Charles Jenkins", tvTitle4, container);

        tvTitle4.setText(formattedTitle);
        tvArtist4.setText(formattedArtist);

        TextView tvTitle5 = (TextView) inclFive.findViewById(R.id.title);
        TextView tvArtist5 = (TextView) inclFive.findViewById(R.id.artist);
        considerLoopsText("1", true, "Revive Us Again", "Hymn", tvTitle5, container);

        tvTitle5.setText(formattedTitle);
        tvArtist5.setText(formattedArtist);
    }

    private void initGreenTextView(View view) {

        TextView tvGreen = (TextView) view.findViewById(R.id.tvGreenText);
        // Plain text followed by the loop's name in bold italic, matching the row that the click
        // listener opens.
        tvGreen.setText("Tap the loop titled ");
        tvGreen.append(convertToBoldItalic("REVIVE US AGAIN."));
    }

    private void onLeftArrowClick() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onReviceUsAgainClick() {
        // Hands a fresh fifth slide to FragmentUtil for slideShowFragmentContainer.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideFiveFragment.newInstance(), getActivity());
    }
}
