/*
 * Plays a media URL on a LoopMediaPlayer for a limited span, ten seconds at normal tempo, then
 * reports onFinish to its delegate. prepareMediaPlayer creates the player and prepares it
 * asynchronously. The prepared callback notifies the delegate, starts playback and starts a
 * CountDownTimer. The timer's length is the remaining demo time scaled by 2 minus the tempo, and
 * each tick writes the unscaled remainder back to millisecondsLeft, so pauses, resumes and tempo
 * changes continue from what is left. Track completion, timer expiry and a failed data source all
 * end in onFinish.
 */
package com.obsano.loopsbycdub.application.mediaplayer;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerState;
import com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer.ILoopMediaPlayer;
import com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer.LoopMediaPlayer;

import java.io.IOException;

public class DemoMediaPlayer implements MediaPlayerInterface {

    // ------------------------------------------------------------------------------------
    // Private constants
    // ------------------------------------------------------------------------------------

    private static final int DEMO_DURATION = 10;

    /**
     * Constants for logging and debugging
     */
    private static final String TAG = "DemoMediaPlayer";

    // -----------------------------------------------------------------------------------------
    // Private properties
    // -----------------------------------------------------------------------------------------

    private long millisecondsLeft =  DEMO_DURATION * 1000;
    /**
     * Factor applied to the remaining time when a timer is built; it stays 1 until setTempo sets
     * it to 2 - tempo. Tempo 1.5 gives 0.5, so 8000 ms of demo time runs out after 4000 ms of
     * wall-clock time.
     */
    private float timerIncrease = 1;

    /**
     * Becomes PLAYING only in onPrepared or play; pause sets PAUSE.
     */
    private MediaPlayerState state = MediaPlayerState.PREPARING;

    /**
     * Null until prepareMediaPlayer and again after release; pause, play and setTempo use it
     * without a check, so they need a prepared, unreleased player.
     */
    private ILoopMediaPlayer mMediaPlayer;

    /**
     * Created only on API 23 and above; getTempo returns 0 while it is null.
     */
    private PlaybackParams mPlaybackParams;
    private CountDownTimer mCountDownTimer;
    private DemoMediaPlayerDelegate delegate;

    private String mMediaUrl;

    /**
     * Starts a timer with one-second ticks over millisecondsLeft times timerIncrease;
     * millisecondsLeft starts at 10 × 1000 = 10000 ms, so at tempo 1 a fresh demo lasts 10000 ms.
     */
    private void initTimer() {
        mCountDownTimer = new CountDownTimer((long) (millisecondsLeft * timerIncrease), 1000) {
            @Override
            public void onFinish() {
                delegate.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the scaled remainder back to demo time, e.g. 3000 ms left at factor 0.5
                // stores 6000 ms; this only happens once per tick, so a restart resumes from the
                // last tick's value.
                millisecondsLeft = (long) (millisUntilFinished / timerIncrease);
                Log.i("Log", "seconds:" + millisecondsLeft);
            }
        }.start();
    }

    /**
     * Only stores the URL and delegate; no player exists until prepareMediaPlayer runs.
     */
    public DemoMediaPlayer(String mediaUrl, DemoMediaPlayerDelegate delegate) {
        super();
        this.mMediaUrl = mediaUrl;
        this.delegate = delegate;
    }

    // -----------------------------------------------------------------------------------------
    // MediaPlayerInterface implementation
    // -----------------------------------------------------------------------------------------

    public MediaPlayerState getState() {
        return state;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public float getTempo() {
        return mPlaybackParams != null ? mPlaybackParams.getSpeed() : 0f;
    }

    @Override
    public void onCompletion(ILoopMediaPlayer mp) {
        delegate.onFinish();
    }

    @Override
    public void onPrepared(ILoopMediaPlayer mp) {
        // The delegate hears about preparation before playback and the timer start, so the demo
        // plays by itself once loaded.
        delegate.onPrepared();
        state = MediaPlayerState.PLAYING;
        mMediaPlayer.start();
        initTimer();
    }

    @Override
    public void pause() {
        state = MediaPlayerState.PAUSE;
        mMediaPlayer.pause();
        // Rewinds the track, but millisecondsLeft keeps its value, so the next play restarts the
        // audio while the demo time continues from where it stopped.
        mMediaPlayer.seekTo(0);
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    public void play() {
        state = MediaPlayerState.PLAYING;
        mMediaPlayer.start();
        initTimer();
    }

    @Override
    public void prepareMediaPlayer() {

        mMediaPlayer = new LoopMediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mMediaPlayer.setDataSource(mMediaUrl);
            // Registers this object so onPrepared runs once prepareAsync completes.
            mMediaPlayer.setOnPreparedListener(this);
            if (Build.VERSION.SDK_INT >= 23) {
                mPlaybackParams = new PlaybackParams();
                // Starts at normal speed, ignoring any stored tempo.
                mPlaybackParams.setSpeed(1f);
                mMediaPlayer.setPlaybackParams(mPlaybackParams);
            }
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnCompletionListener(this);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "prepareMediaPlayer: throw IOException ", e);
            // A load failure is reported like an expired demo.
            delegate.onFinish();
        }
    }

    public void release() {
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = null;
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownTimer = null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setTempo(float tempo) {
        mPlaybackParams.setSpeed(tempo);
        mMediaPlayer.setPlaybackParams(mPlaybackParams);
        // The factor falls as tempo rises: tempo 0.5 gives 1.5, so remaining demo time stretches
        // at slow speed and shrinks at fast speed.
        timerIncrease = 2 - tempo;
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        // A running timer is rebuilt with the new factor; while paused, the factor takes effect at
        // the next play.
        if (state == MediaPlayerState.PLAYING) initTimer();
        Log.i("tag", "tempo=" + tempo);
    }

    // ------------------------------------------------------------------------------------
    // Inner DemoMediaPlayerDelegate interface
    // ------------------------------------------------------------------------------------

    public interface DemoMediaPlayerDelegate {

        /**
         * Called on timer expiry, track completion and data-source failure.
         */
        void onFinish();

        void onPrepared();
    }
}
