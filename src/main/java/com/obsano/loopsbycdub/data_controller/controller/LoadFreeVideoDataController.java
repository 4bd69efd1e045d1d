/*
 * Downloads the free videos once for the lifetime of the stored settings. startDownloading does
 * nothing while a request is already running or after a list has once been received. Otherwise it
 * requests the video list, marks the free download as done, and fetches each free video on a
 * background task, recording the ones whose file arrives. The completion listener is called at the
 * end of every path, and removeFreeLoops deletes all stored free video records.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obsano.loopsbycdub.data_controller.implementation.FreeMediaDownload;
import com.obsano.loopsbycdub.data_controller.model.VideoEntity;
import com.obsano.loopsbycdub.data_model.SettingDataModel;
import com.obsano.loopsbycdub.data_model.VideoDataModel;
import com.obsano.loopsbycdub.web_service.FilesDownload;
import com.obsano.loopsbycdub.web_service.VideoWebService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadFreeVideoDataController implements FreeMediaDownload{

    private Context context;
    private VideoDataModel videoDataModel;
    private SettingDataModel settingDataModel;
    private FreeMediaDownload.FreeMediaDownloadCompleteListener freeMediaDownloadCompleteListener;
    /**
     * Set before the request and cleared in both callbacks, so overlapping startDownloading calls
     * start only one request.
     */
    private boolean inProcess;

    public LoadFreeVideoDataController(Context context){
        this.context = context;
        videoDataModel = new VideoDataModel(context);
        settingDataModel = new SettingDataModel(context);
    }

    /**
     * Unlike the loops controller, the listener is kept after the call, so it fires again on each
     * later completion.
     */
    private void performCallback(){
        if(freeMediaDownloadCompleteListener != null){
            freeMediaDownloadCompleteListener.freeMediaDownloadComplete();
        }
    }

    /**
     * Deletes every stored video marked as a free product by media id, then notifies the listener.
     */
    @Override
    public void removeFreeLoops() {
        List<VideoEntity> videoEntityList = videoDataModel.getVideos();

        for (VideoEntity videoEntity : videoEntityList) {
            if(videoEntity.isFreeProduct()){
                videoDataModel.remove(videoEntity.getMediaId());
            }
        }

        performCallback();
    }

    @Override
    public void setDownloadCompleteListener(FreeMediaDownload.FreeMediaDownloadCompleteListener freeMediaDownloadCompleteListener) {
        this.freeMediaDownloadCompleteListener = freeMediaDownloadCompleteListener;
    }

    @Override
    public void startDownloading() {
        // Both conditions are needed: the setting stops repeats after a received list, and
        // inProcess stops a second request before the first has answered.
        if(!settingDataModel.isFreeVideoDownloaded() && !inProcess){
            inProcess = true;
            VideoWebService videoWebService = new VideoWebService(new Callback<List<VideoEntity>>() {
                @Override
                public void onResponse(Call<List<VideoEntity>> call, Response<List<VideoEntity>> response) {
                    inProcess = false;
                    // Set only once the list arrived. Later startDownloading calls then do
                    // nothing, and after any other answer a later call retries.
                    if (response.code() == 200) {
                        settingDataModel.setFreeVideoDownloaded();
                        List<VideoEntity> videoEntities = new ArrayList<>();
                        for (VideoEntity videoEntity : response.body()) {
                            if(videoEntity.isFreeProduct()){
                                videoEntities.add(videoEntity);
                            }
                        }

                        // The task starts even when no free videos were found; its onPostExecute
                        // still calls the listener, so the caller is always released.
                        new DownloadFreeVideoTask(videoEntities).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        performCallback();
                    }
                }

                @Override
                public void onFailure(Call<List<VideoEntity>> call, Throwable t) {
                    // The setting flag is left unset on failure, so a later call retries. The
                    // listener is still completed so the waiting caller is released.
                    inProcess = false;
                    Log.e("Error.Log", "video list request failure", t);
                    performCallback();
                }
            });
            videoWebService.loadVideos();
        }
    }

    /**
     * Fetches each free video file in turn on the thread pool; a failed file is skipped and just
     * not recorded.
     */
    private class DownloadFreeVideoTask extends AsyncTask<Void, Void, Void>{

        private List<VideoEntity> videoEntities;

        public DownloadFreeVideoTask(List<VideoEntity> videoEntities){
            this.videoEntities = videoEntities;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (VideoEntity videoEntity : videoEntities) {
                FilesDownload<VideoEntity> filesDownload = new FilesDownload<>(videoEntity.getFileName(),
                        null, context, videoEntity);
                filesDownload.performDownloadingSynchronously();

                // Only a successful download adds the record, so a missing video simply stays
                // absent, while the settings flag already blocks a later retry.
                if(filesDownload.isSuccessfully()){
                    videoDataModel.addMedia(videoEntity);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            performCallback();
        }
    }
}
