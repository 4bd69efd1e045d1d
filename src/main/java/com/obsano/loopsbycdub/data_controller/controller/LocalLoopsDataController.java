/*
 * Manages the loops stored on the device for the UI. It lists them as models mapped from stored
 * entities, sorted by the last chosen sort, and it downloads single loop files with FilesDownload.
 * It relays download events from its own internal listener to every registered listener. Removal
 * deletes the record and its files, and both removal and completed downloads notify the
 * data-change listeners. The public cnt field, reset from outside, decides whether a finished
 * download of a two-file loop is stored yet.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.implementation.DownloadListener;
import com.obsano.loopsbycdub.data_controller.implementation.MediaDataController;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.mapper.LoopsModelMapper;
import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;
import com.obsano.loopsbycdub.data_controller.util.sort.SortLoopsControllerInterface;
import com.obsano.loopsbycdub.data_controller.util.sort.SortMediaModel;
import com.obsano.loopsbycdub.data_model.LoopsDataModel;
import com.obsano.loopsbycdub.web_service.FilesDownload;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class LocalLoopsDataController implements MediaDataController<LoopsModel>, SortLoopsControllerInterface{

    /**
     * Listeners are notified in the order they were added.
     */
    private LinkedList<DownloadListener<LoopsModel>> downloadListeners;
    private LinkedList<OnDataChangeListener> onDataChangeListeners;
    private LoopsDataModel mLoopsDataModel;
    private final LoopsModelMapper mapper;
    private FilesDownload<LoopsEntity> mFilesDownload;
    private Context mContext;
    private String mLoopsName;
    /**
     * Starts as EMPTY and is updated through onSortChanged, so getItems reapplies the last sort
     * the user chose.
     */
    private SortMediaModel.Sort sortType;

    /**
     * Counts completed downloads since it was last reset to 0; onComplete reads it before
     * incrementing.
     */
    public int cnt = 0;

    public LocalLoopsDataController(Context context) {
        downloadListeners = new LinkedList<>();
        onDataChangeListeners = new LinkedList<>();
        mapper = new LoopsModelMapper();
        mLoopsDataModel = new LoopsDataModel(context);
        mContext = context;
        sortType = SortMediaModel.Sort.EMPTY;
    }

    /**
     * Each sort call builds a fresh SortMediaModel over the given list, seeded with the stored
     * sort type and reporting changes back to this controller through onSortChanged.
     */
    private SortMediaModel sortMediaModelInstance(List<? extends MediaModel> data){
        SortMediaModel sortMediaModel = new SortMediaModel(data);
        sortMediaModel.setSort(sortType);
        sortMediaModel.setOnSortChangeListener(this);
        return sortMediaModel;
    }

    /**
     * Stores only the mapped record; no file is fetched here.
     */
    public void add(LoopsModel loopsModel) {
        LoopsEntity entity = mapper.transform(loopsModel);
        mLoopsDataModel.addMedia(entity);
    }

    @Override
    public void addDownloadListener(DownloadListener<LoopsModel> downloadListener) {
        downloadListeners.add(downloadListener);
    }

    @Override
    public void addOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        onDataChangeListeners.add(onDataChangeListener);
    }

    /**
     * Only the most recent download can be cancelled, since each new download replaces
     * mFilesDownload.
     */
    public void cancel() {
        if (mFilesDownload != null) {
            mFilesDownload.cancel(true);
        }
    }

    @Override
    public void changeSortByArtist(List<? extends MediaModel> loopsModels) {
        sortMediaModelInstance(loopsModels).sortByArtist();
    }

    @Override
    public void changeSortByDate(List<? extends MediaModel> loopsModels) {
        sortMediaModelInstance(loopsModels).sortByDate();
    }

    @Override
    public void changeSortByTempo(List<? extends MediaModel> loopsModels) {
        sortMediaModelInstance(loopsModels).sortByTempo();
    }

    @Override
    public void changeSortByTitle(List<? extends MediaModel> loopsModels) {
        sortMediaModelInstance(loopsModels).sortByTitle();
    }

    @Override
    public boolean download(LoopsModel loopsModel, boolean wait) {
        // With wait true a running download refuses the request and returns false; with wait false
        // a new download starts anyway, and the older task is no longer tracked by cancel or
        // inProcess.
        if (wait && mFilesDownload != null && mFilesDownload.getStatus() == AsyncTask.Status.RUNNING)
            return false;
        mLoopsName = loopsModel.getTitle();
        mFilesDownload = new FilesDownload<>(loopsModel.getFileName(), mDownloadListener, mContext,
                mapper.transform(loopsModel));
        mFilesDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    /**
     * Same as download, but fetches the loop's separate loop file instead of its main file; both
     * report through the same internal listener and the same cnt.
     */
    public boolean downloadLoop(LoopsModel loopsModel, boolean wait) {
        if (wait && mFilesDownload != null && mFilesDownload.getStatus() == AsyncTask.Status.RUNNING)
            return false;
        mLoopsName = loopsModel.getTitle();
        mFilesDownload = new FilesDownload<>(loopsModel.getFileLoopName(), mDownloadListener, mContext,
                mapper.transform(loopsModel));
        mFilesDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    /**
     * Reads every stored loop, maps it to a model and has the stored sort type applied before the
     * list is returned.
     */
    @Override
    public List<LoopsModel> getItems() {
        List<LoopsModel> loopsModels = mapper.transformEntities(mLoopsDataModel.getLoops());
        sortMediaModelInstance(loopsModels).updateSort();
        return loopsModels;
    }

    @Override
    public String getProcessedMediaName() {
        return mLoopsName;
    }

    /**
     * Reflects only the latest task started by download or downloadLoop.
     */
    @Override
    public boolean inProcess() {
        return mFilesDownload != null && mFilesDownload.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public void onSortChanged(SortMediaModel.Sort sortType) {
        this.sortType = sortType;
    }

    /**
     * Removes the record first, then deletes the files from the app's private files directory, and
     * finally tells data-change listeners so lists can reload.
     */
    @Override
    public void remove(LoopsModel loopsModel) {
        mLoopsDataModel.remove(loopsModel.getMediaId());
        // The main file name is used without a null check, unlike the loop file name below.
        File file = new File(mContext.getFilesDir(), loopsModel.getFileName());
        if(file.exists()){
            file.delete();
        }
        // a loop may have no separate loop file
        if(loopsModel.getFileLoopName() != null){
            file = new File(mContext.getFilesDir(), loopsModel.getFileLoopName());
            if(file.exists()){
                file.delete();
            }
        }

        for (OnDataChangeListener onDataChangeListener : onDataChangeListeners) {
            if(onDataChangeListener != null){
                onDataChangeListener.onDataChange();
            }
        }
    }

    @Override
    public void removeDownloadListener(DownloadListener<LoopsModel> downloadListener) {
        downloadListeners.remove(downloadListener);
    }

    @Override
    public void removeOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        onDataChangeListeners.remove(onDataChangeListener);
    }

    /**
     * Single bridge between FilesDownload, which reports entities, and the outside listeners,
     * which receive models; this field is set before any constructor code runs, so it exists
     * before any download starts.
     */
    private DownloadListener<LoopsEntity> mDownloadListener = new DownloadListener<LoopsEntity>() {
        @Override
        public void onError(Exception e) {
            for (DownloadListener<LoopsModel> dependency : downloadListeners) {
                dependency.onError(e);
            }
        }

        @Override
        public void onProgress(String current) {
            for (DownloadListener<LoopsModel> dependency : downloadListeners) {
                dependency.onProgress(current);
            }
        }

        @Override
        public void onStart() {
            for (DownloadListener<LoopsModel> dependency : downloadListeners) {
                dependency.onStart();
            }
        }

        @Override
        public void onComplete(LoopsEntity data) {
            // A loop with a separate loop file is stored only after its second file (cnt is reset
            // to 0 by the fragments when a download starts); one without is stored at once.
            if(cnt != 0 || data.getFileLoopName() == null){
                // Example: after cnt is reset, the main file of a two-file loop completes with cnt
                // 0 and is not stored; the loop file then completes with cnt 1 and the record is
                // added.
                mLoopsDataModel.addMedia(data);
            }

            // Listeners are told about every completed file, including the first file of a
            // two-file loop that was not stored.
            for (DownloadListener<LoopsModel> dependency : downloadListeners) {
                dependency.onComplete(mapper.transform(data));
            }

            for (OnDataChangeListener onDataChangeListener : onDataChangeListeners) {
                if(onDataChangeListener != null){
                    onDataChangeListener.onDataChange();
                }
            }

            // Incremented after notifying, so the check above sees the count from before this
            // completion.
            ++cnt;
        }
    };
}
