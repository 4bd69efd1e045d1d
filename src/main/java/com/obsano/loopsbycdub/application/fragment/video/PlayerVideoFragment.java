/*
 * Plays one video with Android's MediaPlayer on a SurfaceView, with a play/pause button, a seek
 * bar and a control bar that a tap on the video toggles. onCreate reads the location, recourse and
 * title arguments and builds the player. It prepares asynchronously from recourse when location is
 * "server", or synchronously from a file in the app's files directory when it is "storage". Both
 * routes end in startMedia and a one-second timer that copies the playback position into the seek
 * bar. The fragment is retained, so the player and its flags outlive view recreation, and the init
 * methods called from onCreateView rebuild the views from that state.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.ToolbarTitleManager;
import com.obsano.loopsbycdub.application.activity.implementation.ToolbarVisibilityManager;
import com.obsano.loopsbycdub.application.fragment.implementation.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerVideoFragment extends BaseFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    private static final String TAG = "PlayerVideoFragment";
    /**
     * Key under which onSaveState stores the playback position in milliseconds and onRestoreState
     * reads it back.
     */
    private static final String MEDIA_PAYER_POSITION = "MEDIA_PAYER_POSITION";
    private View controlContainer;
    private ImageButton playerSmallButton;
    private SeekBar seekBar;
    private SurfaceView surfaceView;
    private String location;
    private String recourse;
    private MediaPlayer mMediaPlayer;
    private Timer timer;
    private Handler handler;
    private String title;
    /**
     * Set by startMedia; lets initControlContainer keep the controls visible for a video that is
     * prepared but paused.
     */
    private boolean isPrepared = false;
    /**
     * Duration in milliseconds, used as the seek bar maximum; it stays 0 until onPrepared or
     * startMedia reads it from the player.
     */
    private int videoLength = 0;
    /**
     * True only while a "server" source is being prepared asynchronously; initProgressBar uses it
     * to show the spinner on a rebuilt view.
     */
    private boolean loading = false;
    private View progressBar;
    /**
     * Whether the control bar and toolbar are shown during playback; surface taps flip it, and
     * onResume and initControlContainer reapply it.
     */
    private boolean showControls = true;
    private View.OnClickListener mPlayerButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The icon shows the action the next tap performs: the play icon after pausing, the
            // pause icon after starting.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                playerSmallButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_play_video_small_btn));
            } else {
                mMediaPlayer.start();
                playerSmallButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_pause_video_small_btn));
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int currentPosition, boolean byUser) {
            // The timer's setProgress calls also land here with byUser false; this check stops
            // each tick from seeking the player to its own position.
            if (byUser) {
                mMediaPlayer.seekTo(currentPosition);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Runs once a second on the Timer's own thread. The position and the seek bar maximum are both
     * in milliseconds, so they share a scale. The null check covers ticks that arrive before
     * onCreateView has built the seek bar.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(mMediaPlayer.getCurrentPosition());
            }
        }
    };

    private View.OnClickListener mOnSurfaceViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps only toggle the controls while playing; when paused, the controls stay as they
            // are so the button remains reachable.
            if (mMediaPlayer.isPlaying()) {
                showControls = !showControls;
                controlContainer.setVisibility(showControls ? View.VISIBLE : View.GONE);
                ((ToolbarVisibilityManager) getActivity()).showToolbar(showControls);
            }
        }
    };

    private void initControlContainer(View view) {
        controlContainer = view.findViewById(R.id.controlContainer);
        // Three cases: while playing, showControls decides; when prepared but paused, the controls
        // are shown so playback can resume; before preparation they are hidden.
        if (mMediaPlayer.isPlaying()) {
            controlContainer.setVisibility(showControls ? View.VISIBLE : View.GONE);
        } else if (isPrepared) {
            controlContainer.setVisibility(View.VISIBLE);
        } else {
            controlContainer.setVisibility(View.GONE);
        }
    }

    private void initProgressBar(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void initSeekBar(View view) {
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seekBar.setMax(videoLength);
    }

    private void initSmallPlayerButton(View view) {
        playerSmallButton = (ImageButton) view.findViewById(R.id.playerSmallButton);
        // Picks the icon from the player's current state, so a view rebuilt mid-playback shows
        // pause instead of play.
        int drawableId = mMediaPlayer.isPlaying() ? R.drawable.bg_pause_video_small_btn : R.drawable.bg_play_video_small_btn;
        playerSmallButton.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        playerSmallButton.setOnClickListener(mPlayerButtonListener);
    }

    private void initSurfaceView(View view) {
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        // The surface callbacks below attach and detach the player's display as this surface comes
        // and goes.
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(mOnSurfaceViewClickListener);
        initSurfaceViewSize();
    }

    private void initSurfaceViewSize() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        // Scales the height to full screen width at the video's aspect ratio, for example width
        // 1080 with a 1920x1080 video gives 1080*1080/1920 = 607 px. A width of 0 means the size
        // is not known yet, so the inflated height is kept and division by zero is avoided.
        if (mMediaPlayer.getVideoWidth() > 0) {
            surfaceView.getLayoutParams().height = point.x * mMediaPlayer.getVideoHeight()
                    / mMediaPlayer.getVideoWidth();
        }
        surfaceView.requestLayout();
    }

    /**
     * The null checks cover a call that arrives before onCreateView has built the button and
     * control bar.
     */
    private void startMedia() {
        if (playerSmallButton != null)
            playerSmallButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_pause_video_small_btn));

        if (controlContainer != null)
            controlContainer.setVisibility(View.VISIBLE);

        mMediaPlayer.start();
        // Recording the duration and isPrepared here lets a later onCreateView set the seek bar
        // maximum and show the controls.
        videoLength = mMediaPlayer.getDuration();
        isPrepared = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishes the host activity when playback reaches the end, closing the player screen.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate runs once per fragment, so a rotation rebuilds only
        // the views and does not create or prepare the player again.
        setRetainInstance(true);
        location = getArguments().getString("location");
        recourse = getArguments().getString("recourse");
        title = getArguments().getString("title");

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);

        try {
            // "server" hands recourse straight to setDataSource and prepares in the background
            // with the spinner shown. "storage" resolves recourse as a file name under
            // getFilesDir. Any other value leaves the player unprepared.
            if (location.equals("server")) {
                mMediaPlayer.setDataSource(recourse);
                mMediaPlayer.prepareAsync();
                loading = true;
            } else if (location.equals("storage")) {
                mMediaPlayer.setDataSource(getContext(),
                        Uri.fromFile(new File(getContext().getFilesDir(), recourse)));

                try {
                    // prepare() blocks the calling thread until the local file is ready.
                    mMediaPlayer.prepare();

                    // start playback and progress updates one second after the local file is prepared
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Progress ticks for stored files start here. timer is assigned at the end
                            // of onCreate, before this delayed runnable runs on the main thread.
                            timer.schedule(mTimerTask, 0, 1000);
                            startMedia();
                        }
                    }, 1000);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (IOException e) {
            // Reached when setDataSource fails; the player stays unprepared and no playback
            // starts.
            e.printStackTrace();
        }

        // For "server", the timer is scheduled later in onPrepared, because prepareAsync reports
        // readiness only after onCreate has returned.
        timer = new Timer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.player_video_fragment,
                container, false);
        // initSeekBar reads videoLength, which is already set if playback started before this view
        // was built.
        initSurfaceView(view);
        initSmallPlayerButton(view);
        initControlContainer(view);
        initSeekBar(view);
        initProgressBar(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending delayed start if the fragment is destroyed within the first
            // second.
            handler.removeCallbacksAndMessages(null);
        }
        // Stopping the timer before releasing the player keeps a tick from reading the position of
        // a released player.
        timer.cancel();
        mMediaPlayer.stop();
        mMediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Video dimensions become known once preparation completes, so the surface height is
        // computed again here.
        initSurfaceViewSize();

        loading = false;
        progressBar.setVisibility(View.GONE);
        videoLength = mMediaPlayer.getDuration();
        if (seekBar != null) {
            seekBar.setMax(videoLength);
        }
        // Only the "server" path schedules here; the "storage" path schedules in its delayed
        // runnable, so each path schedules mTimerTask once.
        if (location.equals("server")) {
            timer.schedule(mTimerTask, 0, 1000);
        }
        startMedia();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        try {
            // Falls back to the current position when the key is absent. Seeking in a state that
            // disallows it throws IllegalStateException, which is logged and leaves the position
            // unchanged.
            mMediaPlayer.seekTo(savedInstanceState.getInt(MEDIA_PAYER_POSITION, mMediaPlayer.getCurrentPosition()));
        } catch (IllegalStateException e) {
            Log.e(TAG, "onRestoreState: ", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarVisibilityManager) getActivity()).showToolbar(showControls);
        ((ToolbarTitleManager) getActivity()).setTitle(title);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putInt(MEDIA_PAYER_POSITION, mMediaPlayer.getCurrentPosition());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Binding the holder again on each change keeps the player drawing to the current surface.
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player from a surface that is going away; surfaceCreated attaches it to the
        // next one.
        mMediaPlayer.setDisplay(null);
    }
}
