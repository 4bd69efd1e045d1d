/*
 * Declares the playback calls LoopMediaPlayer implements, mirroring the platform MediaPlayer so
 * callers can set a source, prepare, start and loop a track through one type. The nested listener
 * interfaces pass back the ILoopMediaPlayer itself rather than any underlying MediaPlayer.
 */
package com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

public interface ILoopMediaPlayer {

    void pause();

    void prepare() throws IOException;

    void prepareAsync();

    void release();

    void reset();

    void seekTo(int position);

    void setAudioStreamType(int streamType);

    void setDataSource(Context context, Uri uri) throws IOException;

    void setDataSource(String path) throws IOException;

    void setLooping(boolean looping);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    /**
     * The annotation marks this as needing API level 23, the level where PlaybackParams was
     * introduced.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void setPlaybackParams(final PlaybackParams params);

    void start();

    void stop();

    interface OnCompletionListener {

        void onCompletion(ILoopMediaPlayer player);
    }

    interface OnPreparedListener {

        void onPrepared(ILoopMediaPlayer player);
    }
}
