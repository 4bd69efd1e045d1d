/*
 * Contract for the playback classes: it adds controls and tempo access to the prepared and
 * completion callbacks of ILoopMediaPlayer, so each player can register itself as its own
 * listener.
 */
package com.obsano.loopsbycdub.application.mediaplayer;

import android.annotation.TargetApi;

import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerState;
import com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer.ILoopMediaPlayer;

public interface MediaPlayerInterface extends ILoopMediaPlayer.OnPreparedListener,
        ILoopMediaPlayer.OnCompletionListener {

    public abstract MediaPlayerState getState();
    @TargetApi(23)
    public abstract float getTempo();

    public abstract void release();
    public abstract void pause();
    public abstract void play();

    /**
     * In DemoMediaPlayer and SingleMediaPlayer this must run before play, pause or setTempo.
     */
    public abstract void prepareMediaPlayer();

    /**
     * Tempo is a playback speed multiplier, 1 meaning normal speed.
     */
    @TargetApi(23)
    public abstract void setTempo(float tempo);
}
