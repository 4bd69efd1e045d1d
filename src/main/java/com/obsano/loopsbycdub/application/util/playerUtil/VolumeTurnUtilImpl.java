/*
 * Lowers the music stream to about 70% of its volume while remembering the original level, and
 * later puts that level back. A reservedVolume of -1 (EMPTY) means nothing is saved.
 */
package com.obsano.loopsbycdub.application.util.playerUtil;

import android.content.Context;
import android.media.AudioManager;

public class VolumeTurnUtilImpl implements VolumeTurnUtil {

    private static final float RESERVED_FACTOR = 0.3F;
    private static final int EMPTY = -1;
    private int reservedVolume = EMPTY;
    private AudioManager audioManager;

    public VolumeTurnUtilImpl(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean doReserve() {
        int currentVolumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // At volume 0 nothing is saved and false is returned, so isReserved stays as it was.
        if (currentVolumeValue > 0) {
            reservedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The value is truncated and floored at 1, so the stream is never muted. At 10 the new
            // level is 10 - 3.0 = 7; at 1 it is 1 - 0.3 = 0.7, which becomes 0 and then 1 through
            // max.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(1, (int) (currentVolumeValue - currentVolumeValue * RESERVED_FACTOR)), 0);
            return true;
        }
        return false;
    }

    @Override
    public boolean isReserved() {
        return reservedVolume != EMPTY;
    }

    @Override
    public void restoreReserved() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, reservedVolume, 0);
        // Clears the slot, so isReserved returns false until the next successful doReserve.
        reservedVolume = EMPTY;
    }
}
