/*
 * Fades the music stream down one volume step every 200 ms on a Timer thread until it reaches
 * zero. It then posts to the main looper, calls the subclass's onComplete, and puts the volume
 * back to the level read when start ran. start calls cancel first, so each instance runs at most
 * one fade at a time. cancel stops the timer and, if a fade was running, restores the saved level
 * at once. The inProcess flag links the two paths and is cleared by whichever one ends the fade.
 */
package com.obsano.loopsbycdub.application.util.playerUtil;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public abstract class StopPlayerUtilImpl implements StopPlayerUtil {

    /**
     * Level read at the start of a fade; both cancel and the completion callback restore it.
     */
    private int startVolumeValue;
    private Timer timer;
    private boolean inProcess = false;
    private static final int PERIOD = 200;  //fade out step period in milliseconds
    private AudioManager audioManager;
    private Context context;

    public StopPlayerUtilImpl(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.context = context;
    }

    /**
     * Returns false once the volume is already 0, which tells the timer task to stop; otherwise it
     * lowers the volume by exactly one step.
     */
    private boolean decreaseVolume() {
        int currentVolumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolumeValue == 0) {
            return false;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolumeValue - 1, 0);
        return true;
    }

    @Override
    public void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        if (inProcess) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolumeValue, 0);
        }
        inProcess = false;
    }

    @Override
    public boolean isInProcess() {
        return inProcess;
    }

    @Override
    public void start() {
        // Stops any earlier fade and restores its level first, so the value read next is the full
        // volume and not a partly faded one.
        cancel();
        startVolumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final Timer fadeTimer = new Timer();
        timer = fadeTimer;
        fadeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!decreaseVolume()) {
                    fadeTimer.cancel();
                    inProcess = false;
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onComplete();
                            // Runs after onComplete, so the callback still sees the stream at zero
                            // before the level comes back.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolumeValue, 0);
                        }
                    });
                }
            }
        }, 0, PERIOD);
        inProcess = true;
    }
}
