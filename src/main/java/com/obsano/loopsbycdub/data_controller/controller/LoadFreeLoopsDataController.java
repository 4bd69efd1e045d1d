/*
 * Brings the stored set of free loops in line with the server's list and downloads the ones still
 * missing. startDownloading requests the loop list, keeps only free products and drops stored free
 * loops the server no longer offers. The remaining new loops are then fetched one by one on a
 * background task, and each is recorded only after its files arrive. The completion listener is
 * called once when the sync ends, whether it succeeded, failed or had nothing to do, and is then
 * cleared. removeFreeLoops deletes every stored free loop record and also fires the listener.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obsano.loopsbycdub.data_controller.implementation.FreeMediaDownload;
import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;
import com.obsano.loopsbycdub.data_model.LoopsDataModel;
import com.obsano.loopsbycdub.web_service.FilesDownload;
import com.obsano.loopsbycdub.web_service.FreeLoopsWebService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadFreeLoopsDataController implements FreeMediaDownload{

    private Context context;
    private LoopsDataModel loopsDataModel;
    private FreeMediaDownload.FreeMediaDownloadCompleteListener freeMediaDownloadCompleteListener;

    public LoadFreeLoopsDataController(Context context){
        this.context = context;
        loopsDataModel = new LoopsDataModel(context);
    }

    /**
     * Returns the stored free loops that are absent from the given list, and as a side effect
     * removes from the given list every loop already stored. Example: available A, B, C and stored
     * A, D; A matches and is removed from both lists, so the method returns [D] and the caller's
     * list becomes [B, C].
     */
    private List<LoopsEntity> calculateDifferenceBetweenDownloadedAndAvailableFreeLoops(List<LoopsEntity> loopsListEntities){
        List<LoopsEntity> alreadyDownloadedFreeLoopsList = getAlreadyDownloadedFreeLoops();

        // calculate difference between available and already downloaded loops entities
        List<LoopsEntity> needFreeLoopsList = loopsListEntities;
        // i-- after a removal keeps the next element from being skipped. Removing the matched
        // stored entry means each stored loop can cancel at most one available loop.
        for (int i = 0; i < needFreeLoopsList.size(); i++) {
            for (int j = 0; j < alreadyDownloadedFreeLoopsList.size(); j++) {
                if (needFreeLoopsList.get(i).getMediaId().equals(alreadyDownloadedFreeLoopsList.get(j).getMediaId())) {
                    needFreeLoopsList.remove(i);
                    i--;
                    alreadyDownloadedFreeLoopsList.remove(j);
                    break;
                }
            }
        }
        // What is left here is only the stored loops that matched nothing, which the caller
        // deletes as outdated.
        return alreadyDownloadedFreeLoopsList;
    }

    /**
     * Filters the model's loop list down to free products by removing the others in place; i--
     * again prevents skipping the element that shifts into the removed slot.
     */
    private List<LoopsEntity> getAlreadyDownloadedFreeLoops() {
        List<LoopsEntity> list = loopsDataModel.getLoops();
        for (int i = 0; i < list.size(); i++) {
            if(!(list.get(i)).isFreeProduct()){
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    /**
     * Notifies the listener at most once per registration: it is cleared after the call, so a
     * later sync needs a new setDownloadCompleteListener.
     */
    private void performCallback(){
        if(freeMediaDownloadCompleteListener != null){
            freeMediaDownloadCompleteListener.freeMediaDownloadComplete();
            freeMediaDownloadCompleteListener = null;
        }
    }

    /**
     * Deletes only the stored records by media id; no files are touched here.
     */
    private void removeLoops(List<LoopsEntity> oldFreeLoopsList){
        for (LoopsEntity loopsEntity : oldFreeLoopsList) {
            loopsDataModel.remove(loopsEntity.getMediaId());
        }
    }

    private void removeOldFreeLoops(List<LoopsEntity> loopsList){
        List<LoopsEntity> oldFreeLoopsList = calculateDifferenceBetweenDownloadedAndAvailableFreeLoops(loopsList);
        removeLoops(oldFreeLoopsList);
    }

    /**
     * Collects the free loops into a separate list first, then removes them, so the model's list
     * is not changed while it is being iterated.
     */
    @Override
    public void removeFreeLoops() {
        List<LoopsEntity> loopsList = new ArrayList<>();
        for (LoopsEntity loopsEntity : loopsDataModel.getLoops()) {
            if(loopsEntity.isFreeProduct()){
                loopsList.add(loopsEntity);
            }
        }
        removeLoops(loopsList);
        performCallback();
    }

    @Override
    public void setDownloadCompleteListener(FreeMediaDownload.FreeMediaDownloadCompleteListener freeMediaDownloadCompleteListener) {
        this.freeMediaDownloadCompleteListener = freeMediaDownloadCompleteListener;
    }

    @Override
    public void startDownloading() {
        FreeLoopsWebService freeLoopsWebService = new FreeLoopsWebService(new Callback<List<LoopsEntity>>() {
            @Override
            public void onResponse(Call<List<LoopsEntity>> call, Response<List<LoopsEntity>> response) {
                // Only a 200 counts as a usable list; any other code ends the sync through the
                // callback without changing stored loops.
                if(response.code() == 200){
                    List<LoopsEntity> loopsList = new ArrayList<>();
                    for (LoopsEntity loopsEntity : response.body()) {
                        if(loopsEntity.isFreeProduct()){
                            loopsList.add(loopsEntity);
                        }
                    }

                    // Besides deleting outdated free loops, this leaves loopsList holding only
                    // loops not yet stored, so the check below sees just the new ones.
                    removeOldFreeLoops(loopsList);

                    // With nothing new to fetch, the listener is called straight away instead of
                    // starting an empty task.
                    if(loopsList.size() > 0){
                        new DownloadFreeLoopsTask(loopsList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        performCallback();
                    }
                } else {
                    performCallback();
                }
            }

            @Override
            public void onFailure(Call<List<LoopsEntity>> call, Throwable t) {
                Log.e("Error.Log","loops list request failure", t);
                performCallback();
            }
        });
        freeLoopsWebService.loadFreeLoops();
    }

    /**
     * Runs the file downloads off the main thread, one loop at a time, and calls the listener from
     * onPostExecute once all are done.
     */
    class DownloadFreeLoopsTask extends AsyncTask<Void, Void, Void> {
        private List<LoopsEntity> loopsModels;

        public DownloadFreeLoopsTask(List<LoopsEntity> loopsModels) {
            this.loopsModels = loopsModels;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (LoopsEntity loopsModel : loopsModels) {
                if(loopsModel.getFileName() != null){
                    Log.i("File Name", loopsModel.getFileName());
                }
                // The main file is always attempted, even when getFileName is null; only the log
                // line above is skipped in that case.
                FilesDownload<LoopsEntity> filesDownload = new FilesDownload<>(loopsModel.getFileName(),
                        null, context, loopsModel);
                filesDownload.performDownloadingSynchronously();
                // The record is added only if every file downloaded, so a later sync retries a loop
                // that is missing one.
                boolean downloaded = filesDownload.isSuccessfully();

                if(loopsModel.getFileLoopName() != null){
                    filesDownload = new FilesDownload<>(loopsModel.getFileLoopName(),
                            null, context, loopsModel);
                    filesDownload.performDownloadingSynchronously();

                    // With a separate loop file, both downloads must have succeeded.
                    if(downloaded && filesDownload.isSuccessfully()){
                        loopsDataModel.addMedia(loopsModel);
                    }
                } else if(downloaded) {
                    loopsDataModel.addMedia(loopsModel);
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after the loop over all entries, whether or not each download
         * succeeded.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            performCallback();
        }
    }
}
