/*
 * Detects single-finger swipes on a view by remembering where a touch went down and comparing it
 * with where it came up. When the touch ends, a travel distance above a fixed threshold picks one
 * of four direction callbacks, and each callback logs and shows a toast in the stored activity.
 * The horizontal check runs first, so only a swipe that is too short horizontally is tested
 * vertically.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class RelativeLayoutTouchListener implements View.OnTouchListener {

	/**
	 * Context used only for the toasts in the direction callbacks.
	 */
	private Activity activity;
	static final String logTag = "ActivitySwipeDetector";

     public RelativeLayoutTouchListener(Activity activity) {
         this.activity=activity;
     }

	public void onLeftToRightSwipe() {
		Log.i(logTag, "LeftToRightSwipe!");
		Toast.makeText(activity, "LeftToRightSwipe", 0).show();
	}

	public void onRightToLeftSwipe() {
		Log.i(logTag, "RightToLeftSwipe!");
		Toast.makeText(activity, "RightToLeftSwipe", 0).show();
	}

	public void onTopToBottomSwipe() {
		Log.i(logTag, "onTopToBottomSwipe!");
		Toast.makeText(activity, "onTopToBottomSwipe", 0).show();
	}

	public void onBottomToTopSwipe() {
		Log.i(logTag, "onBottomToTopSwipe!");
		Toast.makeText(activity, "onBottomToTopSwipe", 0).show();
	}


	/**
	 * Down values are written on ACTION_DOWN and read on the next ACTION_UP, so one listener
	 * instance follows one gesture at a time.
	 */
	private float downX, downY, upX, upY;


	/**
	 * Minimum travel in the event's coordinate units, compared with a strict greater-than, so
	 * exactly 100 is not a swipe.
	 */
	static final int MIN_DISTANCE = 100;




	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event. getY();
			// Returning true claims the gesture so the matching ACTION_UP is delivered to this
			// listener.
			return true;
		}
		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			upY = event.getY();

			// Down minus up, so a finger moving right or down gives a negative delta. For example,
			// down x=300 and up x=150 gives deltaX=150, which is above 100 and positive, so it is
			// a right-to-left swipe.
			float deltaX = downX - upX;
			float deltaY = downY - upY;

			// swipe horizontal?
			if(Math.abs(deltaX) > MIN_DISTANCE) {
				if(deltaX < 0) { this.onLeftToRightSwipe(); return true; }
				if(deltaX > 0) { this.onRightToLeftSwipe(); return true; }
			}
			else {
				Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long horizontally, need at least " + MIN_DISTANCE);
			}

			// swipe vertical?
			if(Math.abs(deltaY) > MIN_DISTANCE){


				if(deltaY < 0) { this.onTopToBottomSwipe(); return true; }
				if(deltaY > 0) { this.onBottomToTopSwipe(); return true; }
			}
			else {
				Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + MIN_DISTANCE);
			}

			// Neither axis passed the threshold, so the event is left unconsumed.
			return false; 
		}
		}
		return false;
	}

}
