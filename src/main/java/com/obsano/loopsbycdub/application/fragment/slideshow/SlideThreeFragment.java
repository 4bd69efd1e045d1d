/*
 * Third tutorial slide: a mock loops screen with a toolbar, two closed loop rows, one opened loop
 * with its details, and a green line telling the user to tap MY LOOPS. onCreateView inflates the
 * layout and runs each init step on the same view tree. Tapping the MY LOOPS area pushes the
 * fourth slide into the slideshow container, and the back button pops the fragment back stack.
 * Title and artist text for every loop goes through the inherited considerLoopsText helper.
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

public class SlideThreeFragment extends SlideBaseFragment{

    public static final String TAG = SlideThreeFragment.class.getSimpleName();

    public static SlideThreeFragment newInstance(){
        return new SlideThreeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_three_slide, container, false);
        initToolbar(parentView);
        initClosedLoops(parentView);
        initOpenedLoops(parentView);
        initButtons(parentView);
        initGreenText(parentView);
        return parentView;
    }

    private void initGreenText(View parentView) {
        TextView tvGreenText = (TextView) parentView.findViewById(R.id.tvGreenText);
        tvGreenText.setText("Tap ");
        // The sentence is built in three parts so that only MY LOOPS carries the bold italic
        // styling from convertToBoldItalic.
        tvGreenText.append(convertToBoldItalic("MY LOOPS"));
        tvGreenText.append(" below.");
    }

    private void onMyLoopsClick() {
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideFourFragment.newInstance(), getActivity());
    }

    private void onBackButtonClick() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void initButtons(View parentView) {
        // llMyLoops is the only forward target on this slide; the loop rows get no listeners.
        parentView.findViewById(R.id.llMyLoops).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMyLoopsClick();
            }
        });
        parentView.findViewById(R.id.ivBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackButtonClick();
            }
        });
    }

    private void initOpenedLoops(View parentView) {
        TextView tempo = (TextView) parentView.findViewById(R.id.tempo);
        TextView type = (TextView) parentView.findViewById(R.id.type);
        TextView date = (TextView) parentView.findViewById(R.id.date);

        // Each detail line is a bold label from a string resource followed by a plain fixed value.
        // setText comes first because a setText after append would replace the appended value.
        tempo.setText(convertToBold(getString(R.string.tempo_)));
        tempo.append("152");

        type.setText(convertToBold(getString(R.string.type_)));
        type.append("loop");

        date.setText(convertToBold(getString(R.string.date_)));
        date.append("2016-01-15");

    }

    private void initClosedLoops(View parentView) {
        final View loopItem1 = parentView.findViewById(R.id.inclClosedLoopItem1);
        final View loopItem2 = parentView.findViewById(R.id.inclClosedLoopItem2);
        // The first row's textContainer is looked up once and passed for all three loops,
        // including the opened one.
        final LinearLayout containerLayout = (LinearLayout) loopItem1.findViewById(R.id.textContainer);
        // The fixed inputs freeLoop "1" and isSubscribed true give every row the same free and
        // subscribed state in considerLoopsText.
        final String freeLoop = "1";
        final boolean isSubscribed = true;

        TextView title1 = (TextView) loopItem1.findViewById(R.id.title);
        TextView artist1 = (TextView) loopItem1.findViewById(R.id.artist);
        considerLoopsText(freeLoop, isSubscribed, "Shake Yourself Loose", "Vicky Winans", title1, containerLayout);
        // The inherited formattedTitle and formattedArtist are read right after each
        // considerLoopsText call, before the next call, since the same two fields serve every row.
        title1.setText(formattedTitle);
        artist1.setText(formattedArtist);

        TextView title2 = (TextView) loopItem2.findViewById(R.id.title);
        TextView artist2 = (TextView) loopItem2.findViewById(R.id.artist);
        considerLoopsText(freeLoop, isSubscribed, "Shifting The Atmosphere", "Jason Neson", title2, containerLayout);
        title2.setText(formattedTitle);
        artist2.setText(formattedArtist);

        // The opened loop's title and artist sit inside shortInfoContainer rather than in an
        // included loop row, so they are found through that container first.
        TextView title3 = (TextView) parentView
                .findViewById(R.id.shortInfoContainer)
                .findViewById(R.id.title);
        TextView artist3 = (TextView) parentView
                .findViewById(R.id.shortInfoContainer)
                .findViewById(R.id.artist);
        considerLoopsText(freeLoop, isSubscribed, "Shout 152", "SHOUT LOOPS", title3, containerLayout);
        title3.setText(formattedTitle);
        artist3.setText(formattedArtist);
    }

    private void initToolbar(View parentView) {
        Toolbar toolbar = (Toolbar) parentView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back_button);
        // inflateMenu adds the menu_loops items to the toolbar, and setOverflowIcon then swaps the
        // default overflow icon for ic_overview_menu.
        toolbar.inflateMenu(R.menu.menu_loops);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_overview_menu));

    }
}
