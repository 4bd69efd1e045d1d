/*
 * Sixth tutorial slide: it shows a mock list of three closed loops, a green instruction line that
 * names one loop in bold italics, and two tap targets. onCreateView inflates the layout and then
 * fills the list, the instruction text and the click handlers, all against the same view tree.
 * Tapping the first loop row pushes the seventh slide into the slideshow container. The back arrow
 * pops the fragment back stack to return to the previous slide.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.FragmentUtil;

public class SlideSixFragment extends SlideBaseFragment{

    public static final String TAG = SlideSixFragment.class.getSimpleName();

    public static SlideSixFragment newInstance(){
        return new SlideSixFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_six_slide, container, false);
        initLoopsList(parentView);
        initGreenTextView(parentView);
        initButtons(parentView);
        return parentView;
    }

    private void initButtons(View parentView) {
        parentView.findViewById(R.id.ivBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftArrowClick();
            }
        });
        // The whole first loop row is the tap target, and it is the row titled with the loop the
        // instruction text names. The other two rows get no listener, so tapping them does
        // nothing.
        parentView.findViewById(R.id.inclClosedLoopItem1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTargetLoopClick();
            }
        });
    }

    private void onTargetLoopClick() {
        // Advances by handing a new SlideSevenFragment to FragmentUtil.changeFragmentAnim for the
        // slideShowFragmentContainer.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideSevenFragment.newInstance(), getActivity());
    }

    private void onLeftArrowClick() {
        // Pops the host activity's fragment back stack one entry rather than building the previous
        // slide again.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void initGreenTextView(View parentView) {
        TextView tvGreenText = (TextView) parentView.findViewById(R.id.tvGreenText);
        tvGreenText.setText("Tap the loop titled ");
        // convertToBoldItalic, inherited from SlideBaseFragment, styles only the loop name, and
        // append keeps the plain prefix set just before it.
        tvGreenText.append(convertToBoldItalic("CHASING AFTER YOU."));
    }

    private void initLoopsList(View parentView) {
        // The fixed inputs freeLoop "1" and isSubscribed true send every mock row through
        // considerLoopsText with the same free and subscribed state.
        final String freeLoop = "1";
        final boolean isSubscribed = true;
        View loopItem1 = parentView.findViewById(R.id.inclClosedLoopItem1);
        View loopItem2 = parentView.findViewById(R.id.inclClosedLoopItem2);
        View loopItem3 = parentView.findViewById(R.id.inclClosedLoopItem3);
        // Only the first item's textContainer is looked up, and that one layout is passed for all
        // three rows.
        LinearLayout containerLayout = (LinearLayout) loopItem1.findViewById(R.id.textContainer);

        TextView title1 = (TextView) loopItem1.findViewById(R.id.title);
        TextView artist1 = (TextView) loopItem1.findViewById(R.id.artist);
        considerLoopsText(freeLoop, isSubscribed, "Chasing After You", "FULL GOSPEL", title1, containerLayout);
        // formattedTitle and formattedArtist are inherited fields read right after each
        // considerLoopsText call. Because the same two fields serve every row, each row's setText
        // pair must run before the next row's call.
        title1.setText(formattedTitle);
        artist1.setText(formattedArtist);

        TextView title2 = (TextView) loopItem2.findViewById(R.id.title);
        TextView artist2 = (TextView) loopItem2.findViewById(R.id.artist);
        considerLoopsText(freeLoop, isSubscribed, "Revive Us Again", "Hymn", title2, containerLayout);
        title2.setText(formattedTitle);
        artist2.setText(formattedArtist);

        TextView title3 = (TextView) loopItem3.findViewById(R.id.title);
        TextView artist3 = (TextView) loopItem3.findViewById(R.id.artist);
        considerLoopsText(freeLoop, isSubscribed, "Watch Me Praise Him", "Deitrick Haddon", title3, containerLayout);
        title3.setText(formattedTitle);
        artist3.setText(formattedArtist);
    }

}
