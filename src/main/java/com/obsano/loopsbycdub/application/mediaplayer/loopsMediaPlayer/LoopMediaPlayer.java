/*
 * Wraps an Android MediaPlayer so one track can loop, either through the platform's own looping
 * flag or by chaining a second, already prepared MediaPlayer with setNextMediaPlayer. The setters
 * store the source, stream type and playback parameters in fields so createNextMediaPlayer can
 * build a successor configured the same way. While chained looping is on, the completion callback
 * swaps that successor in each time the current player finishes. Most playback calls go straight
 * to the current player, while release, reset, stop and the setters also reach the successor.
 * setLooping picks its route from dataSourceType, so the order of setDataSource and setLooping
 * changes which route is used.
 */
package com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

public class LoopMediaPlayer implements ILoopMediaPlayer {

    public static final String TAG = "LoopMediaPlayer";

    /**
     * Kept with dataSourceUri so a successor can get the same URI source; initDataSourceUri skips
     * setDataSource when either of them is null.
     */
    private Context context;

    private Uri dataSourceUri;

    private String dataSourcePath;

    /**
     * Changes only on the chaining route of setLooping; with a URI source on API 16+ the platform
     * flag is set instead and this stays as it was.
     */
    private boolean looping;

    /**
     * Copied onto every successor that createNextMediaPlayer builds.
     */
    private int audioStreamType = AudioManager.STREAM_MUSIC;

    /**
     * Null until setPlaybackParams is called; once set, it is applied to each successor on API
     * 23+.
     */
    private PlaybackParams playbackParams;

    /**
     * Null until a setDataSource call succeeds; it decides how a successor is configured and which
     * looping route setLooping takes.
     */
    private DataSourceType dataSourceType;

    /**
     * The successor chained behind mCurrentPlayer, or null when none has been built.
     */
    private MediaPlayer mNextPlayer = null;

    /**
     * The player every playback call acts on; on a looping completion it is replaced by the
     * successor.
     */
    private MediaPlayer mCurrentPlayer;

    /**
     * Listeners set by callers; the MediaPlayer adapters below forward to them and pass this
     * wrapper as the argument.
     */
    private OnCompletionListener IOnCompletionListener;

    private OnPreparedListener IOnPreparedListener;

    /**
     * Forwards prepared events from whichever MediaPlayer it is attached to, and does nothing if
     * no interface listener is set.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (IOnPreparedListener != null) {
                IOnPreparedListener.onPrepared(LoopMediaPlayer.this);
            }
        }
    };

    /**
     * The finished player is released and the chained one becomes current; a fresh successor is
     * then chained to it, so the swap repeats every cycle. Only a non-looping player reports
     * completion to the interface listener.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            if (looping) {
                mp.release();
                mCurrentPlayer = mNextPlayer;
                // A successor was created without a completion listener, so the new current player
                // gets this listener only through createNextMediaPlayer; if that returns early,
                // the next completion goes unheard and looping ends.
                createNextMediaPlayer();
            } else if (IOnCompletionListener != null) {
                IOnCompletionListener.onCompletion(LoopMediaPlayer.this);
            }
        }
    };

    /**
     * Starts with one bare player that carries the completion listener; a successor exists only
     * once chained looping is enabled.
     */
    public LoopMediaPlayer() {
        mCurrentPlayer = new MediaPlayer();
        mCurrentPlayer.setOnCompletionListener(onCompletionListener);
    }

    /**
     * Builds a successor from the stored fields, prepares it synchronously on the calling thread,
     * and then links it behind mCurrentPlayer.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createNextMediaPlayer() {
        mNextPlayer = new MediaPlayer();
        mNextPlayer.setAudioStreamType(audioStreamType);

        // The successor gets the same URI or path source; without a source, or when a path source
        // fails to prepare, it is not chained yet.
        if (dataSourceType == DataSourceType.DATA_SOURCE_TYPE_URI) {
            // initDataSourceUri reports nothing back, so this branch always goes on to chain the
            // successor.
            initDataSourceUri(mNextPlayer);
        } else if (dataSourceType == DataSourceType.DATA_SOURCE_TYPE_PATH) {
            if (!initDataSourcePath(mNextPlayer)) {
                return;
            }
        } else {
            return;
        }

        mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
        // Registering the listener again covers the case where mCurrentPlayer is a former
        // successor, which was built without one.
        mCurrentPlayer.setOnCompletionListener(onCompletionListener);
    }

    /**
     * Sets the stored path, applies any stored playback parameters on API 23+, and prepares the
     * player. If any step throws IOException, it logs the error and returns false, leaving the
     * player unprepared.
     */
    private boolean initDataSourcePath(final MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.setDataSource(dataSourcePath);
            if (Build.VERSION.SDK_INT >= 23 && playbackParams != null) {
                mediaPlayer.setPlaybackParams(playbackParams);
            }
            mediaPlayer.prepare();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "initDataSourcePath: ", e);
            return false;
        }
    }

    /**
     * Unlike the path variant, this returns no result. A missing context or URI, or a failed
     * setDataSource, only skips the prepare step, and playback parameters are applied in every
     * case.
     */
    private void initDataSourceUri(final MediaPlayer mediaPlayer) {

        boolean shouldPrepareMediaPlayer = true;
        if (context != null && dataSourceUri != null) {
            try {
                mediaPlayer.setDataSource(context, dataSourceUri);
            } catch (IOException e) {
                Log.e(TAG, "initDataSourceUri: ", e);
                shouldPrepareMediaPlayer = false;
            }
        } else {
            shouldPrepareMediaPlayer = false;
        }

        if (Build.VERSION.SDK_INT >= 23 && playbackParams != null) {
            mediaPlayer.setPlaybackParams(playbackParams);
        }

        if (shouldPrepareMediaPlayer) {
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                Log.e(TAG, "initDataSourceUri: ", e);
            }
        }
    }

    @Override
    public void pause() {
        mCurrentPlayer.pause();
    }

    @Override
    public void prepare() throws IOException {
        mCurrentPlayer.prepare();
    }

    @Override
    public void prepareAsync() {
        // Only the current player is prepared here; successors are prepared synchronously when
        // they are built.
        mCurrentPlayer.prepareAsync();
    }

    @Override
    public void release() {
        // mNextPlayer is set to null after release, but mCurrentPlayer keeps its released
        // instance.
        mCurrentPlayer.release();

        if (mNextPlayer != null) {
            mNextPlayer.release();
            mNextPlayer = null;
        }
    }

    @Override
    public void reset() {
        // The current player is reset for reuse, while the successor is released and dropped
        // rather than reset.
        mCurrentPlayer.reset();

        if (mNextPlayer != null) {
            mNextPlayer.release();
            mNextPlayer = null;
        }
    }

    @Override
    public void seekTo(int position) {
        mCurrentPlayer.seekTo(position);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        // Stored so that successors built later use the same stream type.
        this.audioStreamType = streamType;
        mCurrentPlayer.setAudioStreamType(streamType);
        if (mNextPlayer != null) {
            mNextPlayer.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setDataSource(final Context context, final Uri uri) throws IOException {

        this.context = context;
        this.dataSourceUri = uri;

        mCurrentPlayer.setDataSource(context, uri);
        // The type is recorded only after the platform call returns, so if setDataSource throws,
        // the previous type stays.
        this.dataSourceType = DataSourceType.DATA_SOURCE_TYPE_URI;

        // A successor built for the old source is unlinked and released, and is rebuilt for the
        // new source only while chained looping is on.
        if (mNextPlayer != null) {
            mCurrentPlayer.setNextMediaPlayer(null);
            mNextPlayer.release();
            if (looping) {
                createNextMediaPlayer();
            }
        }
    }

    @Override
    public void setLooping(final boolean looping) {
        // Platform looping of a single player is used only for a URI source on API 16+. In every
        // other case, including before any source is set, looping is done by chaining a successor.
        final boolean useJbOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        if (useJbOrHigher && dataSourceType == DataSourceType.DATA_SOURCE_TYPE_URI) {
            mCurrentPlayer.setLooping(looping);
        } else {
            // Each call is compared with the stored flag, so repeating the same value neither
            // builds a second successor nor releases one twice.
            if (looping && !this.looping) {
                createNextMediaPlayer();
            } else if (!looping && this.looping) {
                // The link is removed before the successor is released, so the current player
                // never hands off to a released player.
                mCurrentPlayer.setNextMediaPlayer(null);

                if (mNextPlayer != null) {
                    mNextPlayer.release();
                    mNextPlayer = null;
                }
            }

            this.looping = looping;
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        IOnCompletionListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        IOnPreparedListener = listener;
        // Only the current player gets the adapter; a successor swapped in by the completion
        // callback has no prepared listener.
        mCurrentPlayer.setOnPreparedListener(onPreparedListener);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setPlaybackParams(final PlaybackParams params) {

        // Stored even when it is not applied now, so successors built later receive it.
        playbackParams = params;
        // A paused or unstarted current player keeps its old parameters, while an existing
        // successor gets the new ones either way.
        if (mCurrentPlayer.isPlaying()) {
            mCurrentPlayer.setPlaybackParams(params);
        }

        if (mNextPlayer != null) {
            mNextPlayer.setPlaybackParams(params);
        }
    }

    @Override
    public void start() {
        mCurrentPlayer.start();
    }

    @Override
    public void stop() {
        mCurrentPlayer.stop();
        if (mNextPlayer != null) {
            mNextPlayer.stop();
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        // Mirrors the URI overload: the path is stored for successors, and the type switches only
        // after the platform call succeeds.
        dataSourcePath = path;
        mCurrentPlayer.setDataSource(path);
        this.dataSourceType = DataSourceType.DATA_SOURCE_TYPE_PATH;

        if (mNextPlayer != null) {
            mCurrentPlayer.setNextMediaPlayer(null);
            mNextPlayer.release();
            if (looping) {
                createNextMediaPlayer();
            }
        }
    }

    /**
     * Records which setDataSource overload was used last.
     */
    private enum DataSourceType {
        DATA_SOURCE_TYPE_URI,
        DATA_SOURCE_TYPE_PATH
    }
}
