/*
 * Second tutorial slide: a green instruction line telling the user to tap the LOOPS icon, a left
 * arrow and the loops button. It extends SlideFiveFragment and uses its convertToBold for the
 * styled word. It inflates its own layout and sets its own handlers instead of calling the
 * parent's onCreateView. Tapping the loops button pushes the third slide into the slideshow
 * container, and the left arrow pops the fragment back stack.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.FragmentUtil;

public class SlideTwoFragment extends SlideFiveFragment {

    public static final String TAG = SlideTwoFragment.class.getSimpleName();

    public static SlideTwoFragment newInstance(){
        return new SlideTwoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is not called, so none of SlideFiveFragment's own view setup runs for
        // this slide.
        View parentView = inflater.inflate(R.layout.fragment_two_slide, container, false);

        initGreenText(parentView);
        initButtons(parentView);

        return parentView;
    }

    private void initButtons(View parentView) {
        parentView.findViewById(R.id.leftArrorBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftArrowClick();
            }
        });

        parentView.findViewById(R.id.loops_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoopsButtonClick();
            }
        });
    }

    private void onLoopsButtonClick() {
        // Advances by handing a new SlideThreeFragment to FragmentUtil.changeFragmentAnim for the
        // slideShowFragmentContainer.
        FragmentUtil.changeFragmentAnim(R.id.slideShowFragmentContainer, SlideThreeFragment.newInstance(), getActivity());
    }

    private void onLeftArrowClick() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void initGreenText(View parentView) {
        TextView tvGreenText = (TextView) parentView.findViewById(R.id.tvGreenText);
        tvGreenText.setText("Tap the ");
        // Only LOOPS is bold; the surrounding words stay plain because they are set and appended
        // as ordinary strings.
        tvGreenText.append(convertToBold("LOOPS"));
        tvGreenText.append(" icon.");
    }
}
