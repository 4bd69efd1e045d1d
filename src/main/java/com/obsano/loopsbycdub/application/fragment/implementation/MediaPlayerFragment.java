/*
 * Abstract base fragment for a loop player screen. It inflates one layout, binds its views and
 * sends each tap or press to hooks that subclasses supply: play, pause, volume and BPM steps,
 * toggle sides and resets. onCreateView runs initViews first, then initOnCliclListeners, which
 * dereferences the fields initViews set, then the prepareMediaPlayer hook. Holding a volume or BPM
 * arrow repeats its step through Handler runnables every 100 ms. A double tap on the volume or BPM
 * readout is detected on a worker thread and posted to a Handler that calls the matching reset
 * hook. onDestroyView cancels all of these pending callbacks.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.view.font.ArialboldFont;
import com.obsano.loopsbycdub.application.view.font.GoodTimeRgFont;

import java.util.Calendar;
import java.util.Date;

/**
 * Subclasses implement the abstract hooks. The fragment is itself the click listener for most
 * views, which onClick dispatches by view id; the play button is the one exception, using
 * mPlayerButtonClickListener.
 */
public abstract class MediaPlayerFragment extends Fragment implements View.OnClickListener {
    protected static final String TEMPO_SUFFIX = "%";
    /**
     * Static, so every instance shares one reference, and each initViews call overwrites it with
     * the icon from the most recently inflated layout.
     */
    public static ImageView icLockUnlock;

    /**
     * Static, so the lock state is shared by all instances and survives view recreation; the lock
     * icon click in onClick flips it and picks the locked or unlocked drawable.
     */
    public static boolean isBpmLocked = false;
    /**
     * Message "what" codes for handler: 101 leads to onVolumeReset and 102 to onBpmReset.
     */
    private static int DOUBLE_CLICK_VOLUME = 101;
    private static int DOUBLE_CLICK_BPM = 102;
    private static final String TAG = "MediaPlayerFragment";
    private RelativeLayout backlayout;
    private ImageView dim_imageview;
    private ArialboldFont loopOnePreviewloop;
    private ImageView loopPayandstopImageviewpreview;
    private ArialboldFont loopTwopreviewloop;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * carries the volume-up repeat task and both BPM repeat tasks.
     */
    private Handler mHandler = new Handler();
    /**
     * Each volume-up or BPM-up repeat adds one and each volume-down or BPM-down repeat subtracts
     * one; presses handled only on ACTION_DOWN or through onClick do not change it.
     */
    int counter = 0;

    /**
     * Registered in onResume for Settings.System.CONTENT_URI with descendants and unregistered in
     * onPause. Both overrides only call super, so a settings change triggers no action in this
     * class.
     */
    public class SettingsContentObserver extends ContentObserver {
        public SettingsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    }

    protected enum ButtonState {
        ACTIVE,
        ACTIVE_SECONDARY,
        UN_ACTIVE
    }

    /**
     * Playback state, flipped between the two values by mPlayerButtonClickListener and applied
     * through setState.
     */
    public enum State {
        PLAY, PAUSE
    }

    /**
     * Starts true. Each dim tap flips it: true gives the volume readout the "button" background
     * and false gives "button_glow".
     */
    private boolean isDim = true;
    /**
     * Starts as PAUSE, so the first play tap moves to PLAY and calls onPlayAction.
     */
    protected State state = State.PAUSE;
    /**
     * While false, mPlayerButtonClickListener returns at once; setPlayButtonEnabled sets it.
     */
    private boolean playBttnEnabled = true;
    /**
     * Gates the prepareMediaPlayer() hook in onCreateView.
     */
    private boolean prepareMediaPlayer = true;
    /**
     * True from the end of onCreateView until onDestroyView; setState refreshes the play buttons
     * only while it is true.
     */
    private boolean viewCreated = false;
    /**
     * Shared by the main toggle and the preview toggle. When false, a tap runs onToggleRightAction
     * and sets it true; when true, a tap runs onToggleLeftAction and sets it false. The two
     * toggles therefore alternate as one.
     */
    protected boolean clicked = false;
    private GoodTimeRgFont text_hint_volume1;
    private GoodTimeRgFont text_count_box;
    private GoodTimeRgFont title_trackname;
    private GoodTimeRgFont text_hint_bpm;
    private GoodTimeRgFont text_hint_volume;
    private TextView volumecontroller;
    private TextView bpmcontroller;
    private TextView vol_increase;
    private TextView vol_decrease;
    private TextView bpm_left;
    private TextView bpm_right;
    private ImageView loop_status_imageview;
    protected ToggleButton toogle_status;
    private ToggleButton toogleStatuspreviewloop;
    protected LinearLayout layoutLoopToggle;
    private LinearLayout linear_layout_track;
    private LinearLayout medialayout_normal, medialayout_perview;
    private TextView volIncreasepreviewloop;
    private TextView volDecreasepreviewloop;
    private TextView loopsviewvolume;
    private ImageView right_imageview;
    private ImageView left_imageview;
    protected ImageView loop_payandstop_imageview;
    private ImageView fade_imageview;
    private ImageButton ic_tap;
    private ArialboldFont loop_one;
    private ArialboldFont loop_two;
    private SettingsContentObserver mSettingsContentObserver;
    /**
     * Second Handler, also bound to the constructing thread's Looper; it carries only the
     * volume-down repeat task.
     */
    private Handler mHandlervolumeleft = new Handler();

    public MediaPlayerFragment() {
    }

    protected boolean isPlaylistVisible() {
        return true;
    }

    /**
     * When showButtons() returns false, hides the previous and next buttons and autoFitLayout.
     * Otherwise it routes them to onLeftClick and onRightClick.
     */
    private void initButtons(View view) {
        if (!showButtons()) {
            Button nextBtn = view.findViewById(R.id.nextBttn);
            Button prevBtn = view.findViewById(R.id.previousBttn);
            nextBtn.setVisibility(View.INVISIBLE);
            prevBtn.setVisibility(View.INVISIBLE);

            LinearLayout autoFitLayout = view.findViewById(R.id.autoFitLayout);
            autoFitLayout.setVisibility(View.INVISIBLE);
        } else {
            Button prevBtn = view.findViewById(R.id.previousBttn);
            Button nextBtn = view.findViewById(R.id.nextBttn);

            prevBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftClick(view);
                }
            });

            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightClick(view);
                }
            });
        }
    }

    private void initSeekBar(View view) {
        updateVolumeSkBr();
    }

    protected void updateVolumeSkBr() {
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Switches to the preview layout. GONE removes the normal layout from layout passes instead of
     * leaving its space empty. Must be called after onCreateView, since both layouts are found in
     * initViews.
     */
    protected void initpreviewLoopItemsVisiblity() {
        medialayout_perview.setVisibility(View.VISIBLE);
        medialayout_normal.setVisibility(View.GONE);

    }

    private void setRedButtonState(ButtonState state) {
        switch (state) {
            case ACTIVE:
                break;
            case UN_ACTIVE:
                break;

        }
    }

    private void setGreenButtonState(ButtonState state) {
        switch (state) {
            case ACTIVE:
                break;
            case UN_ACTIVE:
                break;
        }
    }

    protected void addPlaylistViews(LinearLayout subLayout) {
        return;
    }

    protected boolean isPlaying() {
        return false;
    }

    private void initPlayButton(View view) {
        return;
    }

    protected void initShareButton(View view) {
        return;
    }

    private void initPlaylist(View view) {
        return;
    }

    protected void showPlaylist(boolean show) {
        return;
    }

    protected void updateTempoValue() {

    }

    private void initColoredButtons(View view) {
        return;
    }

    protected void updateGreenButtonDrawable() {
        if (state == State.PLAY) {
            setGreenButtonState(ButtonState.ACTIVE);
        }
    }

    /**
     * Hook run when the screen title box (text_count_box) is tapped.
     */
    protected abstract void OnBacktest();

    /**
     * Hook for the previous button, wired in initButtons when showButtons() is true.
     */
    protected void onLeftClick(View view) {

    }

    protected void onRightClick(View view) {

    }

    protected void onLeftArrowTitleAction() {

    }

    protected void onRightArrowTitleAction() {

    }

    /**
     * Hook for one BPM step up; bpm_right calls it once on press and then repeatedly while it is
     * held.
     */
    protected void onBpmIncrease() {

    }

    /**
     * Hook for one BPM step down; bpm_left calls it once on press and then repeatedly while it is
     * held.
     */
    protected void onBpmdecrease() {

    }

    /**
     * Hook for the ic_tap button.
     */
    protected void ontapAction() {

    }

    /**
     * Hook for the fade button.
     */
    protected void onFadeAction() {
    }

    /**
     * Looks up every view the fragment uses in the inflated layout and fills the fields. The
     * layout must contain all of these ids, or later listener setup and setters dereference null.
     * The two readout double-tap detectors are also installed here.
     */
    private void initViews(View parent) {

        medialayout_normal = (LinearLayout) parent.findViewById(R.id.medialayout_normal);
        icLockUnlock = parent.findViewById(R.id.ic_lock_unlock);
        medialayout_perview = (LinearLayout) parent.findViewById(R.id.medialayout_perview);
        dim_imageview = parent.findViewById(R.id.dim_imageview);
        ic_tap = parent.findViewById(R.id.ic_tap);
        text_count_box = parent.findViewById(R.id.text_count_box);
        fade_imageview = parent.findViewById(R.id.fade_imageview);
        toogle_status = parent.findViewById(R.id.toogle_status);
        left_imageview = parent.findViewById(R.id.left_imageview);
        title_trackname = (GoodTimeRgFont) parent.findViewById(R.id.title_trackname);
        text_hint_volume = parent.findViewById(R.id.hintVolume);
        text_hint_volume1 = parent.findViewById(R.id.hintVolume1);
        text_hint_bpm = parent.findViewById(R.id.hintBpm);
        layoutLoopToggle = parent.findViewById(R.id.layoutLoopToggle);
        volumecontroller = parent.findViewById(R.id.volumecontroller);
        bpmcontroller = parent.findViewById(R.id.bpmcontroller);
        // These readouts take taps only for double-tap detection; single taps have no effect.
        volumecontroller.setClickable(true);
        bpmcontroller.setClickable(true);
        // The worker cannot call onVolumeReset directly, so it posts DOUBLE_CLICK_VOLUME to
        // handler, and the reset runs on handler's Looper thread.
        volumecontroller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // number_of_clicks and thread_started count taps on this view only; the BPM
                // controller has its own pair. The first tap starts a worker
                // that sleeps 250 ms and then reads the total: exactly 2 sends
                // DOUBLE_CLICK_VOLUME, while 1 or 3 and more do nothing.
                number_of_clicks++;
                if (!thread_started) {
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is set when the worker starts running, and the
                                    // counter is reset before the flag is cleared. Only taps made
                                    // while no worker is pending start a new 250 ms window.
                                    thread_started = true;
                                    try {
                                        Thread.sleep(DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);

                                        if (number_of_clicks == 1) {

                                            // clicking was performed only once

                                        } else if (number_of_clicks == 2) {

                                            // clicking was performed twice => double-click!

                                            handler.sendEmptyMessage(DOUBLE_CLICK_VOLUME);
                                        }

                                        // reset counter of the number of clicks

                                        number_of_clicks = 0;

                                        // reset flag that represents thread state

                                        thread_started = false;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                }
            }
        });

        bpmcontroller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same 250 ms window as the volume controller, using its own counter. Exactly two
                // taps send DOUBLE_CLICK_BPM, which ends in onBpmReset.
                number_of_clicks_bpm++;
                if (!thread_started_bpm) {
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    thread_started_bpm = true;
                                    try {
                                        Thread.sleep(DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);

                                        if (number_of_clicks_bpm == 1) {

                                            // clicking was performed only once

                                        } else if (number_of_clicks_bpm == 2) {

                                            // clicking was performed twice => double-click!
                                            handler.sendEmptyMessage(DOUBLE_CLICK_BPM);
                                        }

                                        // reset counter of the number of clicks

                                        number_of_clicks_bpm = 0;

                                        // reset flag that represents thread state

                                        thread_started_bpm = false;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                }
            }
        });
        // The remaining lookups include the preview-loop copies of the play button, toggle and
        // volume arrows, the preview volume readout and the back area.
        right_imageview = (ImageView) parent.findViewById(R.id.right_imageview);
        loop_payandstop_imageview = (ImageView) parent.findViewById(R.id.loop_payandstop_imageview);
        linear_layout_track = (LinearLayout) parent.findViewById(R.id.linear_layout_track);
        vol_increase = parent.findViewById(R.id.vol_increase);
        vol_decrease = parent.findViewById(R.id.vol_decrease);
        bpm_left = parent.findViewById(R.id.bpm_left);
        bpm_right = parent.findViewById(R.id.bpm_right);
        loopPayandstopImageviewpreview = parent.findViewById(R.id.loop_payandstop_imageviewpreview);
        loopOnePreviewloop = parent.findViewById(R.id.loop_one_previewloop);
        toogleStatuspreviewloop = parent.findViewById(R.id.toogle_statuspreviewloop);
        loopTwopreviewloop = parent.findViewById(R.id.loop_twopreviewloop);
        volDecreasepreviewloop = parent.findViewById(R.id.vol_decreasepreviewloop);
        volIncreasepreviewloop = parent.findViewById(R.id.vol_increasepreviewloop);
        loopsviewvolume = parent.findViewById(R.id.loopsviewvolume);
        backlayout = parent.findViewById(R.id.backLayout);
    }

    /**
     * The main play button uses mPlayerButtonClickListener directly. The other views route to this
     * fragment's onClick. Every touch listener returns false, so the view still processes the
     * gesture and fires its click on release.
     */
    private void initOnCliclListeners() {
        loop_payandstop_imageview.setOnClickListener(mPlayerButtonClickListener);
        icLockUnlock.setOnClickListener(this);
        fade_imageview.setOnClickListener(this);
        dim_imageview.setOnClickListener(this);
        ic_tap.setOnClickListener(this);
        vol_decrease.setOnClickListener(this);
        vol_increase.setOnClickListener(this);
        bpm_right.setOnClickListener(this);
        bpm_left.setOnClickListener(this);
        right_imageview.setOnClickListener(this);
        left_imageview.setOnClickListener(this);
        toogle_status.setOnClickListener(this);
        text_count_box.setOnClickListener(this);
        backlayout.setOnClickListener(this);
        loopPayandstopImageviewpreview.setOnClickListener(this);
        toogleStatuspreviewloop.setOnClickListener(this);
        // Preview volume-up has no step on press; the first repeat comes 50 ms after ACTION_DOWN.
        // Its onClick case adds one more step when the press ends as a click. Holding for about
        // 400 ms gives repeats at 50, 150, 250 and 350 ms plus the click step, which makes five
        // steps.
        volIncreasepreviewloop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_DOWN");
                    // Removing any pending copy before posting keeps a second ACTION_DOWN from
                    // starting a second chain of the same runnable.
                    mHandler.removeCallbacks(mUpdateTaskup);
                    mHandler.postAtTime(mUpdateTaskup, SystemClock.uptimeMillis() + 50);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // ACTION_CANCEL is handled with ACTION_UP so that a press taken over by a
                    // parent view also stops the repeat chain.
                    Log.i("repeatBtn", "MotionEvent.ACTION_UP");

                    mHandler.removeCallbacks(mUpdateTaskup);

                }
                return false;
            }
        });
        // Same timing as preview volume-up, but it runs the down task on mHandlervolumeleft.
        volDecreasepreviewloop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_DOWN");
                    mHandlervolumeleft.removeCallbacks(mUpdateTaskdown);
                    mHandlervolumeleft.postAtTime(mUpdateTaskdown, SystemClock.uptimeMillis() + 50);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_UP");

                    mHandlervolumeleft.removeCallbacks(mUpdateTaskdown);

                }
                return false;
            }

        });
        // The main volume-up steps once on ACTION_DOWN and waits 500 ms before repeating every 100
        // ms. A hold of about 800 ms gives the press step plus repeats at 500, 600 and 700 ms. Its
        // click falls through onClick with no case, so release adds nothing.
        vol_increase.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_DOWN");
                    onVolumeIncreaseAction();
                    mHandler.removeCallbacks(mUpdateTaskup);
                    mHandler.postAtTime(mUpdateTaskup, SystemClock.uptimeMillis() + 500);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_UP");

                    mHandler.removeCallbacks(mUpdateTaskup);

                }
                return false;
            }
        });

        // Mirror of volume-up, calling onVolumeDecreaseAction and using mHandlervolumeleft for the
        // repeat chain.
        vol_decrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_DOWN");
                    onVolumeDecreaseAction();
                    mHandlervolumeleft.removeCallbacks(mUpdateTaskdown);
                    mHandlervolumeleft.postAtTime(mUpdateTaskdown, SystemClock.uptimeMillis() + 500);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_UP");

                    mHandlervolumeleft.removeCallbacks(mUpdateTaskdown);

                }
                return false;
            }
        });
        // BPM down: one step on press, then repeats every 100 ms starting after 500 ms, until UP
        // or CANCEL removes the task from mHandler.
        bpm_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_DOWN");
                    onBpmdecrease();
                    mHandler.removeCallbacks(mUpdateBMPTaskdown);
                    mHandler.postAtTime(mUpdateBMPTaskdown, SystemClock.uptimeMillis() + 500);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_UP");

                    mHandler.removeCallbacks(mUpdateBMPTaskdown);

                }
                return false;
            }
        });
        // BPM up: same timing as BPM down, using mUpdateBMPTaskup.
        bpm_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_DOWN");
                    onBpmIncrease();
                    mHandler.removeCallbacks(mUpdateBMPTaskup);
                    mHandler.postAtTime(mUpdateBMPTaskup, SystemClock.uptimeMillis() + 500);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    Log.i("repeatBtn", "MotionEvent.ACTION_UP");

                    mHandler.removeCallbacks(mUpdateBMPTaskup);

                }
                return false;
            }
        });
    }

    /**
     * Reposts itself 100 ms ahead on every run, so it repeats until removeCallbacks on UP or
     * CANCEL, or onDestroyView, stops it. The main and preview volume-up arrows both post this one
     * instance on mHandler.
     */
    private Runnable mUpdateTaskup = new Runnable() {
        @Override
        public void run() {

            counter++;
            onVolumeIncreaseAction();
            Log.i("repeatBtn", "repeat click");
            mHandler.postAtTime(this,
                    SystemClock.uptimeMillis() + 100);
        }
    };
    /**
     * Down counterpart, rescheduling only on mHandlervolumeleft, where the touch listeners also
     * remove it.
     */
    private Runnable mUpdateTaskdown = new Runnable() {
        @Override
        public void run() {

            counter--;
            onVolumeDecreaseAction();
            Log.i("repeatBtn", "repeat click");
            mHandlervolumeleft.postAtTime(this,
                    SystemClock.uptimeMillis() + 100);
        }
    };


    /**
     * BPM-up repeat. It shares mHandler with the volume-up task, but removeCallbacks is per
     * runnable, so stopping one does not stop the other.
     */
    private Runnable mUpdateBMPTaskup = new Runnable() {
        @Override
        public void run() {

            counter++;
            onBpmIncrease();
            Log.i("repeatBtn", "repeat click");
            mHandler.postAtTime(this,
                    SystemClock.uptimeMillis() + 100);
        }
    };
    /**
     * BPM-down repeat, also on mHandler.
     */
    private Runnable mUpdateBMPTaskdown = new Runnable() {
        @Override
        public void run() {

            counter--;
            onBpmdecrease();
            Log.i("repeatBtn", "repeat click");
            mHandler.postAtTime(this,
                    SystemClock.uptimeMillis() + 100);
        }
    };

    /**
     * Returns the preview volume readout without surrounding whitespace; blank text gives an empty
     * string.
     */
    protected String GetVolumeControllerPreviewloop() {
        return loopsviewvolume.getText().toString().trim();

    }

    protected void SetVolumeControllerPreviewloop(String vol) {
        loopsviewvolume.setText(vol);
    }

    /**
     * Returns the readout text as shown, trimmed, not a parsed number.
     */
    protected String GetVolume() {
        return volumecontroller.getText().toString().trim();
    }

    protected String GetBpm() {
        return bpmcontroller.getText().toString().trim();
    }

    /**
     * Needs an attached activity. It adds FLAG_KEEP_SCREEN_ON to the host window and creates the
     * settings observer with a Handler on the calling thread, where onChange is delivered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsContentObserver = new SettingsContentObserver(new Handler());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_media_player, container, false);
        initViews(view);
        initOnCliclListeners();

        // prepareMediaPlayer runs after the listeners are wired, so the hook can rely on every
        // view field being set.
        if (prepareMediaPlayer) {
            prepareMediaPlayer();
        }

        viewCreated = true;
        return view;
    }

    /**
     * Time of the last tap accepted as the first of a possible double tap; null means the next tap
     * starts fresh.
     */
    private Date lastTapToTempoSeekBar;
    private boolean disableTouchEvents = false;
    // A second tap within 400 ms consumes touch events until the finger is lifted
    private View.OnTouchListener tempoSeekBarOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The flag is read before ACTION_UP clears it, so the lifting event of a double tap is
            // consumed as well. Trace: a tap at 0 ms is recorded; a tap at 300 ms is a double tap,
            // so it and the following events are consumed until lift, and the stored time is
            // cleared. A tap at 500 ms after one at 0 ms only replaces the stored time.
            boolean isConsumeEvent = disableTouchEvents;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Date currentTap = Calendar.getInstance().getTime();
                boolean isNewTap = lastTapToTempoSeekBar == null;

                if (!isNewTap) {
                    boolean isDoubleTap = currentTap.getTime() - lastTapToTempoSeekBar.getTime() < 400;
                    if (isDoubleTap) {
                        isConsumeEvent = true;
                        disableTouchEvents = true;
                        lastTapToTempoSeekBar = null;
                    } else {
                        isNewTap = true;
                    }
                }

                if (isNewTap) {
                    lastTapToTempoSeekBar = currentTap;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                disableTouchEvents = false;
            }

            return isConsumeEvent;
        }
    };

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops every pending repeat task and queued double-click message so none runs against the
     * destroyed view. Clearing viewCreated stops setState from refreshing the play buttons until
     * the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        mHandlervolumeleft.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        viewCreated = false;
    }

    public void setPlayButtonEnabled(boolean isEnable) {
        playBttnEnabled  = isEnable;
    }

    /**
     * Ignores a repeat of the current state. The state still changes without a view, but the
     * buttons are refreshed only while one exists.
     */
    protected void setState(State s) {
        if (state != s) {
            state = s;
            if (viewCreated) {
                updatePlayButtons();
            }
        }
    }

    /**
     * Clicks from vol_increase, vol_decrease, bpm_left and bpm_right have no case here and do
     * nothing; their steps come from the touch listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.text_count_box:
                OnBacktest();
                break;

            case R.id.backLayout:


                // Back area closes the whole host activity, not just this fragment.
                getActivity().finish();

                break;
            case R.id.ic_lock_unlock:
                isBpmLocked = !isBpmLocked;
                icLockUnlock.setBackgroundDrawable(isBpmLocked ? getResources().getDrawable(R.drawable.locked_bpm) : getResources().getDrawable(R.drawable.unlocked_bpm));
                break;
            case R.id.dim_imageview:
                // The hook runs before isDim flips, so it sees the old value. On the first tap the
                // hook sees true, then the readout switches to button_glow.
                onDimAction();
                isDim = !isDim;
                volumecontroller.setBackgroundDrawable(isDim ? getResources().getDrawable(R.drawable.button) : getResources().getDrawable(R.drawable.button_glow));
                break;

            case R.id.fade_imageview:
                onFadeAction();
                break;

            case R.id.ic_tap:

                ontapAction();
                break;
            case R.id.left_imageview:
                onLeftArrowTitleAction();
                break;
            case R.id.right_imageview:
                onRightArrowTitleAction();
                break;
            // Uses the shared clicked flag; see the field for the alternation.
            case R.id.toogle_status:
                if (clicked) {
                    onToggleLeftAction();
                    clicked = false;
                } else {
                    onToggleRightAction();
                    clicked = true;

                }
                break;
           // This click installs mPlayerButtonClickListener in place of this fragment and passes
           // itself on to it, so play or pause happens on this click too.
           case R.id.loop_payandstop_imageviewpreview:
                loopPayandstopImageviewpreview.setOnClickListener(mPlayerButtonClickListener);
                mPlayerButtonClickListener.onClick(view);
                break;

            case R.id.toogle_statuspreviewloop:
                if (clicked) {
                    onToggleLeftAction();
                    clicked = false;
                } else {
                    onToggleRightAction();
                    clicked = true;

                }
                break;
            // Preview volume arrows also step once on click, on top of any repeats from their
            // touch listeners.
            case R.id.vol_increasepreviewloop:
                onVolumeIncreaseAction();
                break;
            case R.id.vol_decreasepreviewloop:
                onVolumeDecreaseAction();
                break;
        }
    }

    protected void onDimAction() {
    }

    protected abstract void onPlayAction();

    protected abstract void onPauseAction();


    /**
     * Called once per volume-up step, whether from a press, a repeat or a click.
     */
    protected abstract void onVolumeIncreaseAction();

    protected abstract void onToggleLeftAction();

    protected abstract void onToggleRightAction();

    protected abstract void onVolumeDecreaseAction();

    /**
     * Called on handler's thread after a double tap on the BPM readout.
     */
    protected abstract void onBpmReset();

    protected abstract void onBpmResetVal(int val);

    /**
     * Called on handler's thread after a double tap on the volume readout.
     */
    protected abstract void onVolumeReset();

    /**
     * PAUSE makes red active and green inactive; PLAY does the reverse.
     */
    private void updatePlayButtons() {
        if (state == State.PAUSE) {
            setRedButtonState(ButtonState.ACTIVE);
            setGreenButtonState(ButtonState.UN_ACTIVE);
        } else if (state == State.PLAY) {
            setRedButtonState(ButtonState.UN_ACTIVE);
            setGreenButtonState(ButtonState.ACTIVE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume, so the observer is registered only while the
        // fragment is resumed.
        getContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, mSettingsContentObserver);
    }

    protected void setScreenTitle(String title) {
        text_count_box.setText(title);
    }

    protected void setTrackTitle(String title) {
        title_trackname.setText(title);
    }

    /**
     * Needs onCreateView to have run, since volumecontroller is set in initViews.
     */
    protected void setVolumeText(int value) {
        volumecontroller.setText(String.valueOf(value));
    }

    /**
     * Skips the update when the view is not bound yet or the value is zero or negative; for
     * example, 0 leaves the previous number showing.
     */
    protected void setBpmText(int value) {
        if (bpmcontroller != null && value > 0)
            bpmcontroller.setText(String.valueOf(value));
    }

    protected abstract String getMediaKey();

    /**
     * Called from onCreateView after all views and listeners are set.
     */
    protected abstract void prepareMediaPlayer();

    /**
     * Read by initButtons to show or hide the previous and next controls.
     */
    protected abstract boolean showButtons();

    /**
     * setState runs before the icon swap and the hook, so onPlayAction and onPauseAction see the
     * new state. Both the main and preview play icons are updated together: PLAY shows stop_button
     * and PAUSE shows play_button.
     */
    private View.OnClickListener mPlayerButtonClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!playBttnEnabled) {
                        return;
                    }

                    if (state == State.PLAY) {
                        setState(State.PAUSE);
                        loop_payandstop_imageview.setImageDrawable(getContext().getResources().getDrawable(R.drawable.play_button));
                        loopPayandstopImageviewpreview.setImageDrawable(getContext().getResources().getDrawable(R.drawable.play_button));
                        onPauseAction();
                    } else if (state == State.PAUSE) {
                        setState(State.PLAY);
                        loop_payandstop_imageview.setImageDrawable(getContext().getResources().getDrawable(R.drawable.stop_button));
                        loopPayandstopImageviewpreview.setImageDrawable(getContext().getResources().getDrawable(R.drawable.stop_button));
                        onPlayAction();
                    }
                }
            };

    /**
     * Written on the UI thread by taps and read and reset by the worker thread after 250 ms; the
     * volume pair and the BPM pair are kept separately.
     */
    int number_of_clicks = 0;
    boolean thread_started = false;
    int number_of_clicks_bpm = 0;
    boolean thread_started_bpm = false;
    final int DELAY_BETWEEN_CLICKS_IN_MILLISECONDS =
            250;
    /**
     * The no-argument Handler binds to the constructing thread's Looper. Messages sent from the
     * double-tap workers are handled there, so the reset hooks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == DOUBLE_CLICK_VOLUME) {

                onVolumeReset();

            } else if (msg.what == DOUBLE_CLICK_BPM) {
                onBpmReset();
            }
        }
    };
}
