/*
 * Contract for downloading free media and removing free loops, with a listener that is told when
 * the free media download completes.
 */
package com.obsano.loopsbycdub.data_controller.implementation;

public interface FreeMediaDownload {
    void setDownloadCompleteListener(FreeMediaDownloadCompleteListener downloadCompleteListener);
    void removeFreeLoops();
    void startDownloading();

    public interface FreeMediaDownloadCompleteListener{
        void freeMediaDownloadComplete();
    }
}
