/*
 * Serves the videos stored on the device. getItems reads entities from VideoDataModel, maps them
 * to VideoModel and sorts them by sortType, which is the last sort reported back through
 * onSortChanged. download starts a FilesDownload task on the thread pool, and the inner
 * mDownloadListener passes its events on to every registered DownloadListener. When a download
 * completes, the entity is stored and the data change listeners are told. remove deletes the
 * stored record and the file under the app files directory, then notifies the same data change
 * listeners.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.data_controller.implementation.DownloadListener;
import com.obsano.loopsbycdub.data_controller.implementation.MediaDataController;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.mapper.VideoModelMapper;
import com.obsano.loopsbycdub.data_controller.model.VideoEntity;
import com.obsano.loopsbycdub.data_controller.util.sort.SortMediaModel;
import com.obsano.loopsbycdub.data_model.VideoDataModel;
import com.obsano.loopsbycdub.web_service.FilesDownload;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class LocalVideoDataController implements MediaDataController<VideoModel> {

    private VideoDataModel videoDataModel;
    //Listeners
    private LinkedList<DownloadListener<VideoModel>> downloadListeners = new LinkedList<>();
    private LinkedList<OnDataChangeListener> onDataChangeListeners = new LinkedList<>();
    //Download process
    private FilesDownload<VideoEntity> filesDownload;
    /**
     * Title of the last video passed to download; it is not cleared when the task ends, so
     * getProcessedMediaName keeps returning it afterwards.
     */
    private String mProcessedVideoName;
    private Context context;
    //Sort order
    private SortMediaModel.Sort sortType;
    //Mapper
    private final VideoModelMapper mapper = new VideoModelMapper();

    public LocalVideoDataController(Context context) {
        videoDataModel = new VideoDataModel(context);
        this.context = context;
    }

    @Override
    public List<VideoModel> getItems() {
        // The returned list is the same object handed to SortMediaModel, so whatever order
        // updateSort gives it is what the caller receives.
        List<VideoModel> videos = mapper.transformEnities(videoDataModel.getVideos());
        SortMediaModel sortMediaModel = sortMediaModelInstance(videos);
        sortMediaModel.updateSort();
        return videos;
    }

    @Override
    public void changeSortByArtist(List<? extends MediaModel> mediaModels) {
        // The three changeSort methods return nothing and act on the caller's list. The chosen
        // order reaches sortType only through the onSortChanged callback registered in
        // sortMediaModelInstance.
        SortMediaModel sortMediaModel = sortMediaModelInstance(mediaModels);
        sortMediaModel.sortByArtist();
    }

    @Override
    public void changeSortByDate(List<? extends MediaModel> mediaModels) {
        SortMediaModel sortMediaModel = sortMediaModelInstance(mediaModels);
        sortMediaModel.sortByDate();
    }

    @Override
    public void changeSortByTitle(List<? extends MediaModel> mediaModels) {
        SortMediaModel sortMediaModel = sortMediaModelInstance(mediaModels);
        sortMediaModel.sortByTitle();
    }

    @Override
    public void addDownloadListener(DownloadListener<VideoModel> downloadListener) {
        downloadListeners.add(downloadListener);
    }

    @Override
    public void addOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        onDataChangeListeners.add(dataChangeListener);
    }

    public void cancel() {
        // AsyncTask.cancel(true) may interrupt the running thread. The call does nothing before
        // the first download, and it reaches only the newest task.
        if (filesDownload != null)
            filesDownload.cancel(true);
    }

    @Override
    public String getProcessedMediaName() {
        return mProcessedVideoName;
    }

    @Override
    public boolean inProcess() {
        // Only RUNNING counts, so a task that is pending or finished reports false.
        return filesDownload != null && filesDownload.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public void onSortChanged(SortMediaModel.Sort sort) {
        // sortType stays null until the first call here, and that null is what setSort receives
        // until then.
        sortType = sort;
    }

    @Override
    public void removeDownloadListener(DownloadListener<VideoModel> downloadListener) {
        downloadListeners.remove(downloadListener);
    }

    @Override
    public void removeOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        onDataChangeListeners.remove(dataChangeListener);
    }

    @Override
    public boolean download(VideoModel model, boolean needCheckRunning) {
        // With needCheckRunning false, a second task starts even while one runs. filesDownload
        // then points at the newer task, but both report through the shared mDownloadListener.
        if (needCheckRunning && filesDownload != null && filesDownload.getStatus() == AsyncTask.Status.RUNNING) {
            return false;
        }
        mProcessedVideoName = model.getTitle();
        filesDownload = new FilesDownload<>(model.getFileName(),
                mDownloadListener, context, mapper.transform(model));
        // THREAD_POOL_EXECUTOR lets tasks run in parallel rather than queueing on AsyncTask's
        // serial default executor.
        filesDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    @Override
    public void remove(VideoModel model) {
        videoDataModel.remove(model.getMediaId());
        File file = new File(context.getFilesDir(), model.getFileName());
        if (file.exists())
            file.delete();
        // Null listeners are skipped; notification happens after both the record and the file are
        // gone.
        for (OnDataChangeListener listener : onDataChangeListeners) {
            if (listener != null)
                listener.onDataChange();
        }
    }

    /**
     * A new SortMediaModel is built on every call. Registering this controller as its listener is
     * what carries a sort change into sortType for the next getItems.
     */
    private SortMediaModel sortMediaModelInstance(List<? extends MediaModel> mediaModels) {
        SortMediaModel sortMediaModel = new SortMediaModel(mediaModels); //TODO Maybe rewrite. Create base sort model and extend it?
        sortMediaModel.setSort(sortType);
        sortMediaModel.setOnSortChangeListener(this);
        return sortMediaModel;
    }

    /**
     * Adapts entity callbacks from FilesDownload into VideoModel callbacks for the registered
     * download listeners.
     */
    private DownloadListener<VideoEntity> mDownloadListener = new DownloadListener<VideoEntity>() {
        @Override
        public void onError(Exception exception) {
            for (DownloadListener<VideoModel> downloadListener : downloadListeners) {
                downloadListener.onError(exception);
            }
        }

        @Override
        public void onProgress(String progress) {
            for (DownloadListener<VideoModel> downloadListener : downloadListeners)
                downloadListener.onProgress(progress);
        }

        @Override
        public void onStart() {
            for (DownloadListener<VideoModel> downloadListener : downloadListeners)
                downloadListener.onStart();
        }

        @Override
        public void onComplete(VideoEntity entity) {
            // The entity is stored before anyone is notified, so a listener that calls getItems
            // from onComplete or onDataChange already sees the new video.
            videoDataModel.addMedia(entity);
            // Each listener receives its own VideoModel from a separate mapper.transform call.
            for (DownloadListener<VideoModel> downloadListener : downloadListeners) //TODO Possibly unnecessary mapping
                downloadListener.onComplete(mapper.transform(entity));
            for (OnDataChangeListener listener : onDataChangeListeners) {
                if (listener != null)
                    listener.onDataChange();
            }
        }
    };
}
