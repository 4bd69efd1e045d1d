/*
 * A playlist header row that sits in a horizontal scroll view and opens by 32 dp to reveal its
 * actions. setInfo supplies the PlaylistFragment, index and title; the select and delete areas
 * forward that index to the fragment, so taps before setInfo would meet a null fragment. Releasing
 * a drag snaps the row fully open or closed, and tapping the title closes it. Every touch is also
 * fed to a gesture detector, which reports a fast leftward fling to an optional OnSwipeListener.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.HomeActivity;

public class PlayListCell extends LinearLayout {

    Context ctx;
    TextView mTitle;
    HorizontalScrollView scrol;
    PlaylistFragment mFragment;
    int index;


    public PlayListCell(Context context) {
        super(context);
        this.ctx = context;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.cell_section, this);
        LinearLayout lvSelect = (LinearLayout) findViewById(R.id.lvSelect);
        lvSelect.setClickable(true);
        lvSelect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // index and mFragment are the values last given to setInfo.
                mFragment.selectList(index);
            }
        });

        LinearLayout lvDelete = (LinearLayout) findViewById(R.id.lvDelete);
        lvDelete.setClickable(true);
        lvDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mFragment.deleteItem(index);
            }
        });

        mTitle = (TextView) findViewById(R.id.headernamelist);
        mTitle.setClickable(true);
        mTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the title scrolls the row back to closed.
                scrol.scrollTo(0, 0);

            }
        });
        gestureDetector = new GestureDetector(getContext(), new LeftSwipeListener());

        // The title is the screen width minus 32 dp wide, so scrolling 32 dp brings the actions
        // into view; e.g. 1080 px at 480 dpi gives a 984 px title.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (HomeActivity.screenWidth - convertDpToPx(32)), RelativeLayout.LayoutParams.FILL_PARENT);
        mTitle.setLayoutParams(lp);


        scrol = (HorizontalScrollView) findViewById(R.id.scrolSection);
        scrol.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent mot) {
                // Snap the cell fully open or closed when the touch ends
                if (mot.getAction() == MotionEvent.ACTION_UP || mot.getAction() == MotionEvent.ACTION_CANCEL
                        || mot.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Half of the 32 dp open offset: a release past halfway snaps open. Returning
                    // true consumes the release, so the scroll view's own fling does not move the
                    // row.
                    int openOffset = (int) convertDpToPx(32);
                    if (scrol.getScrollX() > openOffset / 2) {
                        scrol.scrollTo(openOffset, 0);
                    } else
                        scrol.scrollTo(0, 0);
                    return true;
                }
                return false;

            }
        });

    }

    /**
     * Pixels are dp times densityDpi over 160; 32 dp at 480 dpi is 96 px.
     */
    private float convertDpToPx(int dp) {
        float densityDPI = ctx.getResources().getDisplayMetrics().densityDpi;
        return ((float)dp) * (densityDPI / 160f);
    }

    public void setInfo(PlaylistFragment fTo, int index, String data) {
        mFragment = fTo;
        this.index = index;
        mTitle.setText(data);


    }

    private GestureDetector gestureDetector;
    private int lastMotionX;
    private int lastMotionY;
    private OnSwipeListener listener;


    public void setOnSwipeListener(OnSwipeListener l) {
        this.listener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is kept so that onFling measures from where the finger first
            // touched.
            lastMotionX = (int) ev.getX();
        }
        // The detector sees every event but its return value is ignored, so normal dispatch always
        // continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A fling counts as a left swipe when it ends more than 120 px left of the down point at over
     * 1200 px per second horizontally; e.g. down at 500 and release at 350 gives 150.
     */
    private class LeftSwipeListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 1200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            if (lastMotionX - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(vx) > SWIPE_THRESHOLD_VELOCITY) {

                // With no listener set, the fling is not consumed.
                if (listener != null) {
                    listener.onSwipeLeft();
                    return true;
                }
            }
            return false;

        }
    }

    public interface OnSwipeListener {
        void onSwipeLeft();

    }
}
