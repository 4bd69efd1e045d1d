/*
 * Plays one audio URI on a looping LoopMediaPlayer, with its speed taken from a stored tempo
 * percentage on API 23 and above. The constructor creates the player, a volume utility and a stop
 * timer utility, and finds the file's index among the stored loops. prepareMediaPlayer then loads
 * the source synchronously, sets PAUSE and reports onPrepared. play and pause switch the state,
 * with pause rewinding to the start and cancelling a running stop timer. When the stop timer
 * completes, it tells the delegate onPause and pauses the player.
 */
package com.obsano.loopsbycdub.application.mediaplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerState;
import com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer.ILoopMediaPlayer;
import com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer.LoopMediaPlayer;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.util.TempoMemoryUtil;
import com.obsano.loopsbycdub.application.util.playerUtil.StopPlayerUtil;
import com.obsano.loopsbycdub.application.util.playerUtil.StopPlayerUtilImpl;
import com.obsano.loopsbycdub.application.util.playerUtil.VolumeTurnUtil;
import com.obsano.loopsbycdub.application.util.playerUtil.VolumeTurnUtilImpl;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SingleMediaPlayer implements MediaPlayerInterface {

    // ----------------------------------------------------------------------------------------
    // Private constants
    // ----------------------------------------------------------------------------------------

    private static final String TAG = "SingleMediaPlayer";

    // ----------------------------------------------------------------------------------------
    // Protected properties
    // ----------------------------------------------------------------------------------------

    protected Uri fileUri;
    protected Uri fileLoopUri = null;

    protected String bpm;
    protected String bpm2;
    protected String timeSignature;

    protected final Context context;
    protected final SingleMediaPlayerDelegate delegate;

    /**
     * Created in the constructor and null after release; the other methods use it without a check,
     * so nothing but release may be called after release.
     */
    protected ILoopMediaPlayer mMediaPlayer;

    /**
     * Created once by playbackParams and reused; setTempo changes this same instance.
     */
    protected PlaybackParams mPlaybackParams;

    // ----------------------------------------------------------------------------------------
    // Private properties
    // ----------------------------------------------------------------------------------------

    private MediaPlayerState state = MediaPlayerState.PREPARING;

    private final VolumeTurnUtil volumeTurnUtil;
    private final StopPlayerUtil stopPlayerUtil;

    /**
     * Snapshot of the stored loops, used only to find currentMediaPosition in the constructor.
     */
    List<LoopsModel> loopList = new ArrayList<>();

    /**
     * Stays 0 when no stored loop matches, the same value as a match at index 0.
     */
    int currentMediaPosition = 0;

    public SingleMediaPlayer(Uri fileUri, Uri fileLoopUri,
                             String bpm, String bpm2, String timeSignature,
                             Context context, SingleMediaPlayerDelegate delegate) {
        super();
        this.fileUri = fileUri;
        this.fileLoopUri = fileLoopUri;

        this.bpm = bpm;
        this.bpm2 = bpm2;
        this.timeSignature = timeSignature;

        this.context = context;
        this.delegate = delegate;

        volumeTurnUtil = new VolumeTurnUtilImpl(context);
        // The delegate hears onPause first, then pause runs, so the delegate is called before
        // state becomes PAUSE.
        stopPlayerUtil = new StopPlayerUtilImpl(context) {
            @Override
            public void onComplete() {
                SingleMediaPlayer.this.delegate.onPause();
                SingleMediaPlayer.this.pause();
            }
        };

        // The player is created here, so prepareMediaPlayer sets its source on a fresh player.
        mMediaPlayer = new LoopMediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        loopList.clear();
        loopList.addAll(getLocalLoopsDataController().getItems());
        for (int i = 0; i < loopList.size(); i++) {
            LoopsModel loopsModel = loopList.get(i);
            File fileLoop = new File(FilingSystem.pathLoops());
            Uri loopFileUri = Uri.fromFile(new File(fileLoop.getAbsolutePath(), loopsModel.getFileName()));
            // Compares against the Uri of the loops folder plus the stored file name; there is no
            // break, so with matches at indexes 2 and 5 the position ends at 5.
            if (loopFileUri.equals(fileUri)) {
                currentMediaPosition = i;
            }
        }
    }

    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    // ----------------------------------------------------------------------------------------
    // Getters and setters
    // ----------------------------------------------------------------------------------------

    @Override
    public MediaPlayerState getState() {
        return state;
    }

    public StopPlayerUtil getStopPlayerUtil() {
        return stopPlayerUtil;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public float getTempo() {
        // Before any setTempo, a stored 20 gives 20 / 100 + 1 = 1.2; needs API 23.
        return playbackParams(fileUri.toString()).getSpeed();
    }

    public VolumeTurnUtil getVolumeTurnUtil() {
        return volumeTurnUtil;
    }

    // ----------------------------------------------------------------------------------------
    // MediaPlayerInterface implementation
    // ----------------------------------------------------------------------------------------

    @Override
    public void onCompletion(ILoopMediaPlayer mp) {}

    /**
     * Not registered as a listener here; prepareMediaPlayer calls it directly.
     */
    @Override
    public void onPrepared(ILoopMediaPlayer mp) {
        delegate.onPrepared();
    }

    /**
     * Rewinding means the next play starts from the beginning; a pending stop timer is cancelled
     * so it cannot pause again later.
     */
    @Override
    public void pause() {
        mMediaPlayer.pause();
        mMediaPlayer.seekTo(0);
        state = MediaPlayerState.PAUSE;

        if (stopPlayerUtil.isInProcess()) stopPlayerUtil.cancel();
    }

    /**
     * Does not start the stop timer; that is left to the StopPlayerUtil owner.
     */
    public void play() {
        mMediaPlayer.start();
        state = MediaPlayerState.PLAYING;
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected PlaybackParams playbackParams(String fileUrl) {
        // Only the first call reads stored memory, e.g. -25 gives 0.75; later calls ignore fileUrl
        // and return the cached object.
        if (mPlaybackParams == null) {
            mPlaybackParams = new PlaybackParams();
            // stored tempo is a percentage offset from normal speed
            float tempo = TempoMemoryUtil.getInstance().getSelectedTempo(fileUrl)
                    / 100f + 1f;
            mPlaybackParams.setSpeed(tempo);
        }
        return mPlaybackParams;
    }

    @Override
    public void prepareMediaPlayer() {
        boolean dataSourceSet = true;
        try {
            // Load failures are only logged and skip preparation. The method still sets PAUSE and
            // reports onPrepared.
            mMediaPlayer.setDataSource(context, fileUri);
        } catch (IOException e) {
            Log.e(TAG, "prepareMediaPlayer: ", e);
            dataSourceSet = false;
        }

        // Params are applied before prepare, and looping is set even if prepare threw.
        if (dataSourceSet) {
            if (Build.VERSION.SDK_INT >= 23) {
                mMediaPlayer.setPlaybackParams(playbackParams(fileUri.toString()));
            }

            try {
                mMediaPlayer.prepare();
            } catch (IOException e) {
                Log.e(TAG, "prepareMediaPlayer: ", e);
            }
            mMediaPlayer.setLooping(true);
        }

        // Loaded but not started, so callers must call play to hear audio.
        state = MediaPlayerState.PAUSE;

        onPrepared(mMediaPlayer);
    }

    public void release() {
        // Cancelling first keeps onComplete from calling pause on a released, nulled player.
        if (stopPlayerUtil.isInProcess()) stopPlayerUtil.cancel();
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setTempo(float tempo) {
        // playbackParams guarantees mPlaybackParams exists before it is passed on; the new speed
        // is not written back to TempoMemoryUtil, e.g. setTempo(1.5) makes getTempo return 1.5
        // only for this instance.
        playbackParams(fileUri.toString()).setSpeed(tempo);
        mMediaPlayer.setPlaybackParams(mPlaybackParams);
    }

    // ----------------------------------------------------------------------------------------
    // Inner SingleMediaPlayerDelegate interface
    // ----------------------------------------------------------------------------------------

    public interface SingleMediaPlayerDelegate {

        /**
         * Called when the stop timer completes.
         */
        void onPause();

        /**
         * Called from onPrepared at the end of prepareMediaPlayer, even after a load failure.
         */
        void onPrepared();
    }
}
