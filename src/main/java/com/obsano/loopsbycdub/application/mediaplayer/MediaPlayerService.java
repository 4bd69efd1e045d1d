/*
 * Holds one player at a time and serves it through the communicator base class. Each create method
 * builds a demo, list or single player and routes its delegate callbacks to the base class's
 * setMediaPlayerPrepared, setMediaPlayerPaused, setMediaPositionChanged or
 * setDemoMediaPlayerFinished. The remaining methods forward to the current player after a null
 * check, and type-specific queries use instanceof, falling back to 0, null, 0f or PREPARING.
 * onDestroy releases the player.
 */
package com.obsano.loopsbycdub.application.mediaplayer;

import android.net.Uri;

import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerServiceCommunicator;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerState;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.util.playerUtil.StopPlayerUtil;
import com.obsano.loopsbycdub.application.util.playerUtil.VolumeTurnUtil;

import java.util.List;

public class MediaPlayerService extends MediaPlayerServiceCommunicator {

    // ----------------------------------------------------------------------------------------
    // Private properties
    // ----------------------------------------------------------------------------------------

    private MediaPlayerInterface mediaPlayer;

    /**
     * The demo prepares asynchronously, so setMediaPlayerPrepared fires later; a data-source
     * failure calls onFinish, and so stopSelf, before this method returns.
     */
    @Override
    protected void createDemoMediaPlayer(String mediaUrl) {

        mediaPlayer = new DemoMediaPlayer(mediaUrl, new DemoMediaPlayer.DemoMediaPlayerDelegate() {
            @Override
            public void onFinish() {
                setDemoMediaPlayerFinished();
                // Stopping the service leads to onDestroy, which releases the player.
                MediaPlayerService.this.stopSelf();
            }

            @Override
            public void onPrepared() {
                setMediaPlayerPrepared();
            }
        });
        mediaPlayer.prepareMediaPlayer();
    }

    @Override
    protected void createListMediaPlayer(List<LoopsModel> loopList, int selectedIndex) {

        mediaPlayer = new ListMediaPlayer(loopList, this,
                new ListMediaPlayer.ListMediaPlayerDelegate() {
                    @Override
                    public void onChangedMediaPosition(int position) {
                        setMediaPositionChanged(position);
                    }

                    @Override
                    public void onPause() {
                        setMediaPlayerPaused();
                    }

                    @Override
                    public void onPrepared() {
                        setMediaPlayerPrepared();
                    }
                });
        ((ListMediaPlayer) mediaPlayer).prepareMediaByPosition(selectedIndex);
    }

    /**
     * SingleMediaPlayer loads synchronously and calls onPrepared itself, so setMediaPlayerPrepared
     * runs before this method returns.
     */
    @Override
    protected void createSingleMediaPlayer(Uri fileUri, Uri fileLoopUri, String bpm, String bpm2, String timeSignature) {

        mediaPlayer = new SingleMediaPlayer(fileUri, fileLoopUri, bpm, bpm2, timeSignature, this,
                new SingleMediaPlayer.SingleMediaPlayerDelegate() {
                    // Called when the player's stop timer completes, just before the player pauses
                    // itself.
                    @Override
                    public void onPause() {
                        setMediaPlayerPaused();
                    }

                    @Override
                    public void onPrepared() {
                        setMediaPlayerPrepared();
                    }
                });
        mediaPlayer.prepareMediaPlayer();
    }

    @Override
    public int getCurrentMediaPosition() {
        // Only a list player has a position; any other player, or none, reports 0.
        return mediaPlayer != null && mediaPlayer instanceof ListMediaPlayer
                ? ((ListMediaPlayer) mediaPlayer).getCurrentMediaPosition() : 0;
    }

    @Override
    public MediaPlayerState getState() {
        return mediaPlayer != null ? mediaPlayer.getState() : MediaPlayerState.PREPARING;
    }

    @Override
    public StopPlayerUtil getStopPlayerUtil() {
        // ListMediaPlayer extends SingleMediaPlayer, so list players pass this check too; the demo
        // player yields null.
        return mediaPlayer != null && mediaPlayer instanceof SingleMediaPlayer
                ? ((SingleMediaPlayer) mediaPlayer).getStopPlayerUtil() : null;
    }

    @Override
    public float getTempo() {
        return mediaPlayer != null ? mediaPlayer.getTempo() : 0f;
    }

    @Override
    public VolumeTurnUtil getVolumeTurnUtil() {
        return mediaPlayer != null && mediaPlayer instanceof SingleMediaPlayer
                ? ((SingleMediaPlayer) mediaPlayer).getVolumeTurnUtil() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public void play() {
        if (mediaPlayer != null) mediaPlayer.play();
    }

    @Override
    public void prepareMediaByPosition(int position) {
        // Only the list player reacts, reloading through playMediaByPosition; other players ignore
        // the call.
        if (mediaPlayer != null && mediaPlayer instanceof ListMediaPlayer)
            ((ListMediaPlayer) mediaPlayer).playMediaByPosition(position);
    }

    @Override
    public void setTempo(float tempo) {
        if (mediaPlayer != null) mediaPlayer.setTempo(tempo);
    }
}
