package com.obsano.loopsbycdub.data_controller.implementation;

import com.obsano.loopsbycdub.data_controller.util.sort.SortVideoControllerInterface;

import java.util.List;

public interface MediaDataController<MeidaModel> extends SortVideoControllerInterface {

    void addOnDataChangeListener(OnDataChangeListener idListener);

    void removeOnDataChangeListener(OnDataChangeListener onDataChangeListener);

    void addDownloadListener(DownloadListener<MeidaModel> mediaDownloadListener);

    void removeDownloadListener(DownloadListener<MeidaModel> mediaDownloadListener);

    /**
     * Download media
     * @param model   media to download
     * @param preview is download for preview.
     */
    boolean download(MeidaModel model, boolean preview);

    void remove(MeidaModel model);

    boolean inProcess();

    /**
     * @return name of currently loading media
     */
    String getProcessedMediaName();

    List<MeidaModel> getItems();
}
