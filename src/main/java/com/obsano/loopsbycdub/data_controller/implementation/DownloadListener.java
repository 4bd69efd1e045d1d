/*
 * Callbacks for a download's start, its progress text, completion with the downloaded item, or
 * failure.
 */
package com.obsano.loopsbycdub.data_controller.implementation;

public interface DownloadListener<T> {
    void onComplete(T download);
    void onError(Exception e);
    void onProgress(String percentage);

    void onStart();
}
