/*
 * Extends SingleMediaPlayer to hold a list of loops while the inherited player works on the first
 * one. The constructor passes the first selected loop's file name, BPM values and time signature
 * to the superclass, then builds its own loopList by matching each selected file name against
 * every stored loop. playMediaByPosition pauses, stops and resets the inherited player and loads
 * it again from fileUri without any delegate callback.
 */
package com.obsano.loopsbycdub.application.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.mediaplayer.loopsMediaPlayer.ILoopMediaPlayer;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListMediaPlayer extends SingleMediaPlayer {
    private static final String TAG = "ListMediaPlayer";

    /**
     * Hides the superclass loopList; holds stored loop models in selection order, one entry per
     * stored match, so a name stored twice is added twice and a name not stored is dropped.
     */
    public List<LoopsModel> loopList;
    /**
     * Hides the superclass field of the same name; it is set to 0 in the constructor and no method
     * here changes it, so getCurrentMediaPosition returns 0 rather than the index the superclass
     * constructor found.
     */
    private int currentMediaPosition;

    /**
     * An empty list throws IndexOutOfBoundsException, since get(0) is read for the superclass
     * call.
     */
    public ListMediaPlayer(List<LoopsModel> loopList, Context context, ListMediaPlayerDelegate delegate) {
        super(Uri.parse(loopList.get(0).getFileName()),
                Uri.parse(loopList.get(0).getFileLoopName()),
                loopList.get(0).getBpm(),
                loopList.get(0).getBpm2(),
                loopList.get(0).getTimeSignature(),
                context, delegate);
        this.loopList = new ArrayList<>();
        currentMediaPosition = 0;
        this.loopList.clear();
        List<LoopsModel> allLoops = new ArrayList<>();
        allLoops.addAll(getLocalLoopsDataController().getItems());

        for (int i = 0; i < loopList.size(); i++) {
            String selectedFileName = loopList.get(i).getFileName();
            for (int j = 0; j < allLoops.size(); j++) {
                LoopsModel loopsModel = allLoops.get(j);
                if (selectedFileName.equals(loopsModel.getFileName())) this.loopList.add(loopsModel);
            }
        }
    }

    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    /**
     * Follows the superclass loading steps, but a data-source failure returns before params and
     * looping are set, and neither state nor onPrepared is touched.
     */
    private void prepareMediaPlayerWithoutCallback() {
        try {
            mMediaPlayer.setDataSource(context, fileUri);
        } catch (IOException e) {
            Log.e(TAG, "prepareMediaPlayer: ", e);
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Reuses the cached params, so the speed stays the same across reloads.
            mMediaPlayer.setPlaybackParams(playbackParams(fileUri.toString()));
        }
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "prepareMediaPlayer: ", e);
        }
        mMediaPlayer.setLooping(true);
    }

    public int getCurrentMediaPosition() {
        return currentMediaPosition;
    }

    @Override
    public void onCompletion(ILoopMediaPlayer mp) {
    }

    /**
     * pause rewinds, sets PAUSE and cancels the stop timer; stop and reset then clear the loaded
     * source so it can be set again.
     */
    public void playMediaByPosition(int position) {
        setMediaUri(position);
        pause();
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        prepareMediaPlayerWithoutCallback();
    }

    private void setMediaUri(int position) {
    }

    public void prepareMediaByPosition(int position) {
    }

    // ----------------------------------------------------------------------------------------
    // Inner ListMediaPlayerDelegate interface
    // ----------------------------------------------------------------------------------------

    public interface ListMediaPlayerDelegate extends SingleMediaPlayerDelegate {

        /**
         * The service forwards this to setMediaPositionChanged.
         */
        void onChangedMediaPosition(int position);
    }
}
