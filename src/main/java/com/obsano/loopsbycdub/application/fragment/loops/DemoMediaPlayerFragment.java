/*
 * Previews a demo by playing the bundled asset testaudio.mp3 through a static MediaPlayer kept in
 * step with the shared MediaPlayerServiceCommunicator. onCreate reads the media name and URL,
 * calls initPlayerState and registers the fragment as the communicator's delegate. initPlayerState
 * either matches local playback to an existing demo player's state or creates a demo player and
 * shows a dialog until onPrepared starts playback. Play and pause actions drive both the local
 * player and the communicator, and onDestroy unregisters and releases the static player.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsano.loopsbycdub.application.activity.implementation.ToolbarTitleManager;
import com.obsano.loopsbycdub.application.fragment.implementation.MediaPlayerFragment;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.DemoMediaPlayerDelegate;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerServiceCommunicator;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerState;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;

public class DemoMediaPlayerFragment extends MediaPlayerFragment  implements DemoMediaPlayerDelegate {

    /**
     * Static, and set back to true on every onCreate.
     */
    public static Boolean checked = true;
    private String mMediaUrl;
    private String mMediaName;

    /**
     * The singleton can be null before any player exists, which initPlayerState checks first.
     */
    private MediaPlayerServiceCommunicator getPlayerCommunicator() {
        return MediaPlayerServiceCommunicator.getInstance();
    }
    private void initPlayerState() {

        // An existing demo player that is not preparing is mirrored locally; any other case
        // creates a demo player below.
        if (getPlayerCommunicator() != null &&
                getPlayerCommunicator().getPlayerType() == MediaPlayerServiceCommunicator.PlayerType.DEMO_MEDIA_PLAYER &&
                getPlayerCommunicator().getState() != MediaPlayerState.PREPARING) {

            if (getPlayerCommunicator().getState() == MediaPlayerState.PLAYING) {
                try {
                    if (mp == null) {
                        mp = new MediaPlayer();
                    }
                    // Reset returns the player to idle so setDataSource is allowed even if it
                    // already held a source.
                    mp.reset();
                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("testaudio.mp3");
                    // The start offset and length select the asset's bytes within the shared
                    // descriptor.
                    mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    // Prepare blocks until the player is ready, so start can follow at once.
                    mp.prepare();
                    mp.start();
                    setState(State.PLAY);

                } catch (Exception e) {
                    // On failure the screen and the communicator are set to paused.
                    e.printStackTrace();
                    setState(State.PAUSE);
                    getPlayerCommunicator().pause();
                }

            } else if (getPlayerCommunicator().getState() == MediaPlayerState.PAUSE) {
                // A stopped player needs reset before it can play again, which onPlayAction does
                // first.
                setState(State.PAUSE);
                if (mp != null) {
                    mp.stop();
                }
            }
        } else {
            // With no communicator a demo player is created; one of another type is released with
            // realise before replacing it.
            if (getPlayerCommunicator() == null) {
                MediaPlayerServiceCommunicator.createDemoMediaPlayer(getContext(), mMediaUrl);
            } else if (getPlayerCommunicator().getPlayerType() != MediaPlayerServiceCommunicator.PlayerType.DEMO_MEDIA_PLAYER) {

                getPlayerCommunicator().realise();
                MediaPlayerServiceCommunicator.createDemoMediaPlayer(getContext(), mMediaUrl);
            }
            // Shown in both creation cases and dismissed by onPrepared.
            initializingDialog = AlertDialogFactory.downloadDialog(getContext());
            initializingDialog.show();
        }


    }

    @Override
    protected void OnBacktest() {
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected boolean isPlaying() {
        return DemoMediaPlayerFragment.mp.isPlaying();
    }

    private Dialog initializingDialog;

    @Override
    protected void ontapAction() {

    }

    @Override
    protected void prepareMediaPlayer() {

    }

    @Override
    protected void onPlayAction() {
        try {
            // Reset first because the player may be stopped or already hold the asset.
            mp.reset();
            AssetFileDescriptor descriptor = getActivity().getAssets().openFd("testaudio.mp3");
            try {
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                // Runs even when setDataSource throws, so the descriptor is closed either way.
                descriptor.close();
            }
            mp.prepare();
            mp.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Still reached if local playback failed, since that exception is only printed; a null
            // communicator is logged with TAG.
            getPlayerCommunicator().play();
        } catch (NullPointerException e) {
            Log.e(TAG, "onPlayAction: ", e);
        }
    }

    @Override
    protected void onPauseAction() {
        try {
            // A null communicator or player raises NullPointerException, which is logged with TAG.
            getPlayerCommunicator().pause();
            mp.stop();
        } catch (NullPointerException e) {
            Log.e(TAG, "onPauseAction: ", e);
        }
    }

    @Override
    protected void onBpmIncrease() {

    }

    @Override
    protected void onBpmdecrease() {

    }

    @Override
    protected void onBpmReset() {

    }

    @Override
    protected void onBpmResetVal(int defaultbpm) {

    }

    @Override
    protected void onFadeAction() {

    }

    @Override
    protected void onDimAction() {

    }

    @Override
    protected void onToggleLeftAction() {

    }

    @Override
    protected void onToggleRightAction() {

    }

    @Override
    protected void onLeftArrowTitleAction() {

    }

    @Override
    protected void onRightArrowTitleAction() {

    }

    @Override
    protected void onVolumeDecreaseAction() {
        // The volume is kept as a string; "100" becomes "99", while "0" stays unchanged. A
        // non-numeric string throws NumberFormatException.
        int volumeValue = Integer.valueOf(GetVolumeControllerPreviewloop());
        if (volumeValue == 0) {
        } else {
            if (volumeValue == 0) {
            } else {
                volumeValue = volumeValue - 1;

                SetVolumeControllerPreviewloop(String.valueOf(volumeValue));
            }
        }
    }

    protected void onVolumeIncreaseAction() {
        // Adds one with no upper check here, so "100" becomes "101".
        int volume = Integer.valueOf(GetVolumeControllerPreviewloop());
        volume = volume + 1;

        SetVolumeControllerPreviewloop(String.valueOf(volume));

    }

    @Override
    protected void onVolumeReset() {

    }

    @Override
    protected String getMediaKey() {
        // Every demo preview uses the same fixed key.
        return "demo";
    }

    /**
     * Static, so one player is shared by all instances until onDestroy releases it.
     */
    public static MediaPlayer mp;
    private static final String TAG = "DemoMediaPlayerFragment";

    @Override
    protected boolean showButtons() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its state across configuration changes, so onCreate and
        // onDestroy do not run again on rotation.
        setRetainInstance(true);
        // Arguments must be set; a missing key gives null for the URL or name.
        mMediaUrl = getArguments().getString("media_url");
        mMediaName = getArguments().getString("media_name");
        checked = true;
        initPlayerState();
        MediaPlayerServiceCommunicator.setMediaPlayerDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= super.onCreateView(inflater, container, savedInstanceState);

        initpreviewLoopItemsVisiblity();

        // A MediaPlayer is created only when none exists, and the preview volume resets to "100".
        if (mp == null) {
            mp = new MediaPlayer();
        }
        setTrackTitle(mMediaName);
        SetVolumeControllerPreviewloop("100");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarTitleManager) getActivity()).setTitle(mMediaName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before release so communicator callbacks no longer reach this fragment.
        MediaPlayerServiceCommunicator.setMediaPlayerDelegate(null);
        if (mp != null) {
            mp.release();
            // Cleared so the next onCreateView or initPlayerState builds a new player.
            mp = null;
        }
    }

    @Override
    public void onPrepared() {

        try {
            // Called once the communicator's demo player is ready; the local player then loads and
            // starts the asset.
            AssetFileDescriptor descriptor = getActivity().getAssets().openFd("testaudio.mp3");
            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            mp.prepare();
            mp.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached even if local start failed, because the exception above is only printed.
        setState(State.PLAY);
        setPlayButtonEnabled(true);
        // Null when initPlayerState mirrored an existing player instead of creating one.
        if (initializingDialog != null) initializingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        // When the communicator reports the end, local playback stops and the activity closes.
        mp.stop();
        getActivity().finish();
    }
}
