/*
 * Loads videos from a web service, maps the whole response body to VideoModel objects, applies the
 * last chosen order and passes the list to the presenter's callback. Sorting works through
 * throwaway SortMediaModel instances seeded with the sortType field. onSortChanged updates that
 * field after every toggle, so the choice persists between requests and reloads. Responses and
 * failures that arrive while detached are held in inherited fields until attach replays them. This
 * controller offers no tempo sort.
 */
package com.obsano.loopsbycdub.data_controller.webaccessor;

import android.content.Context;

import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.data_controller.base.WebServiceDataController;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.mapper.VideoModelMapper;
import com.obsano.loopsbycdub.data_controller.model.VideoEntity;
import com.obsano.loopsbycdub.data_controller.util.sort.SortMediaModel;
import com.obsano.loopsbycdub.data_controller.util.sort.SortVideoControllerInterface;
import com.obsano.loopsbycdub.web_service.VideoWebService;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Controller of videos, access of web service
 *
 */
public class VideoDataController extends WebServiceDataController<List<VideoEntity>> implements SortVideoControllerInterface{

    Callback<List<VideoModel>> applicationCallback;
    private final VideoModelMapper mapper = new VideoModelMapper();
    /**
     * Given this controller, whose onResponse and onFailure receive the outcome of loadVideos.
     */
    private VideoWebService mVideoWebService = new VideoWebService(this);

    /**
     * Shared across sorters and loads; it stays EMPTY until the first toggle, so earlier loads are
     * not reordered.
     */
    private SortMediaModel.Sort sortType = SortMediaModel.Sort.EMPTY;

    /**
     * A fresh sorter for each request, seeded with sortType and reporting its new order back to
     * onSortChanged.
     */
    private SortMediaModel sortMediaModelInstance(List<? extends MediaModel> listLoops){
        SortMediaModel sortMediaModel = new SortMediaModel(listLoops);
        sortMediaModel.setSort(sortType);
        sortMediaModel.setOnSortChangeListener(this);
        return sortMediaModel;
    }

    /**
     * Attach application callback
     * @param context Activity context
     * @param applicationCallback Callback of presenter
     */
    public void attach(Context context, Callback<List<VideoModel>> applicationCallback){
        // Set and attached before the replays, which deliver through this callback, and only
        // while attached.
        this.applicationCallback = applicationCallback;
        super.attach(context);
        // A stored result is replayed first, then a stored error; each handler clears its field
        // once it has delivered.
        if(expectedResult != null)
            onResponse(expectedResult.getCall(), expectedResult.getResponse());
        if(expectedError != null)
            onFailure(expectedError.getCall(), expectedError.getThrowable());
    }

    @Override
    public void changeSortByArtist(List<? extends MediaModel> listLoops) {
        SortMediaModel sortMediaModel = sortMediaModelInstance(listLoops);
        sortMediaModel.sortByArtist();
    }

    @Override
    public void changeSortByDate(List<? extends MediaModel> listLoops) {
        SortMediaModel sortMediaModel = sortMediaModelInstance(listLoops);
        sortMediaModel.sortByDate();
    }

    /**
     * Flips between TITLE_ASC and TITLE_DESC on repeated calls; a call after an artist or date
     * sort starts ascending.
     */
    @Override
    public void changeSortByTitle(List<? extends MediaModel> listLoops) {
        SortMediaModel sortMediaModel = sortMediaModelInstance(listLoops);
        sortMediaModel.sortByTitle();
    }

    /**
     * Detach application callback and context
     */
    public void detach(){
        super.detach();
        this.applicationCallback = null;
    }

    /**
     * Load videos
     */
    public void loadVideos() {
        mVideoWebService.loadVideos();
    }

    /**
     * Error loading videos
     * @param call Call from service
     * @param throwable Throwable response, effect of the error
     */
    @Override
    public void onFailure(Call<List<VideoEntity>> call, Throwable throwable) {
        // When detached, the failure replaces any earlier stored one and waits for attach.
        if(isAttached()){
            applicationCallback.onError(throwable.toString());
            expectedError = null;
        } else {
            expectedError = new ExpectedError<>(call, throwable);
        }
    }

    /**
     * Videos load
     * @param call Call from service
     * @param response response call of result
     */
    @Override
    public void onResponse(Call<List<VideoEntity>> call, Response<List<VideoEntity>> response) {
        if(isAttached()){
            // Other status codes are reported through onError; the stored result is cleared.
            if(response.code() == HttpURLConnection.HTTP_OK){
                // Every entity in the body is mapped; no free-product filter is applied here.
                List<VideoModel> videoModelList = mapper.transformEnities(response.body());
                SortMediaModel sortMediaModel = sortMediaModelInstance(videoModelList);
                // Reapplies the saved order without toggling, so a list last sorted ARTIST_DESC
                // stays ARTIST_DESC after a reload.
                sortMediaModel.updateSort();
                applicationCallback.onResult(videoModelList);
            } else if (applicationCallback != null) {
                // The message joins the status code and its text, such as "500 Internal Server
                // Error".
                applicationCallback.onError(response.code() + " " + response.message());
            }
            // Cleared whether or not the response was OK, so attach never replays it twice.
            expectedResult = null;
        } else {
            // Kept until the next attach; a newer response overwrites it.
            expectedResult = new ExpectedResult<>(call, response);
        }
    }

    /**
     * Called by each sorter after a toggle; this is the only place where sortType changes.
     */
    @Override
    public void onSortChanged(SortMediaModel.Sort sortType) {
        this.sortType = sortType;
    }
}
