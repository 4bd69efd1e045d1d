/*
 * Contract for lowering a level while saving it, checking whether a level is saved, and restoring
 * it.
 */
package com.obsano.loopsbycdub.application.util.playerUtil;

public interface VolumeTurnUtil {

    boolean isReserved();

    boolean doReserve();

    void restoreReserved();
}
