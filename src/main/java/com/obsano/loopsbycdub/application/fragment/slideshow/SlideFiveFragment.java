/*
 * Fifth tutorial slide. It mimics the loops list with one loop opened: five sample loop rows, the
 * opened loop's tempo, type and date, and a hint telling the user to tap the Playlist option. Each
 * row's title and artist pass through considerLoopsText from the base class, and the shortened
 * results are read back from the inherited fields right after each call. Tapping the playlist tab
 * moves to the sixth slide, and the back arrow pops the back stack.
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

public class SlideFiveFragment extends SlideBaseFragment {

    public static final String TAG = "SlideFiveFragment";

    public static SlideFiveFragment newInstance() {
        return new SlideFiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_five_slide, container, false);

        initToolbar(view);
        initClosedLoops(view);
        initOpenedLoop(view);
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

        view.findViewById(R.id.ivBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftArrowClick();
            }
        });
        view.findViewById(R.id.playlistTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayListClick();
            }
        });
    }

    private void initClosedLoops(View view) {

        View inclOne = view.findViewById(R.id.inclClosedLoopItem1);
        View inclTwo = view.findViewById(R.id.inclClosedLoopItem2);
        View inclThree = view.findViewById(R.id.inclClosedLoopItem3);
        View inclFour = view.findViewById(R.id.inclClosedLoopItem4);

        // Only the first row's text container is ever passed on. Because the base class computes
        // the width limit once, this container's left margin sets the limit for every row on this
        // slide.
        LinearLayout container = (LinearLayout) inclOne.findViewById(R.id.textContainer);

        TextView tvTitle1 = (TextView) inclOne.findViewById(R.id.title);
        TextView tvArtist1 = (TextView) inclOne.findViewById(R.id.artist);
        // Every row passes "1" and true, so every title gets the "* " prefix before it is fitted.
        considerLoopsText("1", true, "9/8 Groove", "ESSENTIAL LOOPS", tvTitle1, container);

        // The fields must be read now, because the next considerLoopsText call overwrites them.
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
        // The fifth row sits in shortInfoContainer rather than in an included list item, yet it is
        // still fitted against the width taken from the first row.
        TextView tvTitle5 = (TextView) view.findViewById(R.id.shortInfoContainer).findViewById(R.id.title);
        TextView tvArtist5 = (TextView) view.findViewById(R.id.shortInfoContainer).findViewById(R.id.artist);
        considerLoopsText("1", true, "Revive Us Again", "Hymn", tvTitle5, container);

        tvTitle5.setText(formattedTitle);
        tvArtist5.setText(formattedArtist);
    }

    private void initOpenedLoop(View view) {

        TextView tvTempo = (TextView) view.findViewById(R.id.tempo);
        TextView tvType = (TextView) view.findViewById(R.id.type);
        TextView tvDate = (TextView) view.findViewById(R.id.date);

        // Each line is a bold label from resources followed by a plain sample value appended after
        // it.
        tvTempo.setText(convertToBold(getString(R.string.tempo_)));
        tvTempo.append("109");

        tvType.setText(convertToBold(getString(R.string.type_)));
        tvType.append("Drum Loops");

        tvDate.setText(convertToBold(getString(R.string.date_)));
        tvDate.append("2016-05-15");
    }

    private void initGreenTextView(View view) {

        TextView tvGreen = (TextView) view.findViewById(R.id.tvGreenText);
        // Builds the hint from plain text, with only the word Playlist in bold italic.
        tvGreen.setText("Now tap the ");
        tvGreen.append(convertToBoldItalic("Playlist"));
        tvGreen.append(" menu option below.");
    }

    private void onLeftArrowClick() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onPlayListClick() {
        // Hands a fresh sixth slide to FragmentUtil for slideShowFragmentContainer.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideSixFragment.newInstance(), getActivity());
    }
}
