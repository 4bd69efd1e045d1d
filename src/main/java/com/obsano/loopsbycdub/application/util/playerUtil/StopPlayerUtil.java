/*
 * Contract for a cancellable process that is started, can be queried while running, and reports
 * completion.
 */
package com.obsano.loopsbycdub.application.util.playerUtil;

public interface StopPlayerUtil {
    boolean isInProcess();
    void start();
    void onComplete();
    void cancel();
}
