/*
 * Loads loops from a web service, turns each non-free entity into a LoopsModel, sorts the list by
 * the last chosen order and hands it to the presenter's callback. The sortType field is shared
 * state: every changeSortBy call and every loaded result builds a fresh SortMediaModel seeded with
 * it, and each toggle writes the new order back through onSortChanged. Results or failures that
 * arrive while detached are stored in inherited fields and replayed by attach, so a response that
 * comes between detach and the next attach still reaches the presenter.
 */
package com.obsano.loopsbycdub.data_controller.webaccessor;

import android.content.Context;
import android.util.Log;

import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.base.WebServiceDataController;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.mapper.LoopsModelMapper;
import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;
import com.obsano.loopsbycdub.data_controller.util.sort.SortLoopsControllerInterface;
import com.obsano.loopsbycdub.data_controller.util.sort.SortMediaModel;
import com.obsano.loopsbycdub.web_service.LoopsWebService;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Controller of loops, access of web service
 *
 */
public class LoopsDataController extends WebServiceDataController<List<LoopsEntity>> implements SortLoopsControllerInterface{

    /**
     * Presenter callback; it is null after detach and is set by attach before any replay.
     */
    protected Callback<List<LoopsModel>> applicationCallback;
    private final LoopsModelMapper mapper = new LoopsModelMapper();
    /**
     * Built with this controller, whose onResponse and onFailure handle the outcome of loadLoops.
     */
    private LoopsWebService mLoopsWebService = new LoopsWebService(this);

    /**
     * Last order the user chose; it starts EMPTY, so loads before the first toggle are delivered
     * in the order the entities arrived.
     */
    private SortMediaModel.Sort sortType = SortMediaModel.Sort.EMPTY;

    /**
     * Each call makes a new sorter around the given list, seeded with sortType and reporting back
     * here, so the toggle direction carries across calls even though no sorter is kept.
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
    public void attach(Context context, Callback<List<LoopsModel>> applicationCallback){
        // Assigned and attached before the stored results are replayed, since both replays
        // deliver through this callback, and only while attached.
        this.applicationCallback = applicationCallback;
        super.attach(context);
        // A stored result is replayed before a stored error; each replay runs while attached, so
        // its handler clears its own stored field.
        if(expectedResult != null)
            onResponse(expectedResult.getCall(), expectedResult.getResponse());
        if(expectedError != null)
            onFailure(expectedError.getCall(), expectedError.getThrowable());
    }

    /**
     * Sorts the caller's list in place; two calls in a row flip the artist order from ascending to
     * descending, and sortType follows.
     */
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

    @Override
    public void changeSortByTempo(List<? extends MediaModel> listLoops) {
        SortMediaModel sortMediaModel = sortMediaModelInstance(listLoops);
        sortMediaModel.sortByTempo();
    }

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
     * Load loops
     */
    public void loadLoops() {
        mLoopsWebService.loadLoops();
    }

    /**
     * Error loading loops
     * @param call Call from service
     * @param throwable Throwable response, effect of the error
     */
    @Override
    public void onFailure(Call<List<LoopsEntity>> call, Throwable throwable) {
        // While detached, the failure is kept until attach replays it, replacing any earlier
        // stored one.
        if(isAttached()){
            applicationCallback.onError(throwable.toString());
            expectedError = null;
        } else {
            expectedError = new ExpectedError<>(call, throwable);
        }
    }

    /**
     * Loops load
     * @param call Call from service
     * @param response response call of result
     */
    @Override
    public void onResponse(Call<List<LoopsEntity>> call, Response<List<LoopsEntity>> response) {
        if(isAttached()){
            // Non-OK responses are reported through onError, and the stored result is cleared
            // below.
            if(response.code() == HttpURLConnection.HTTP_OK){
                List<LoopsModel> loopsModelList = new ArrayList<>();
                // Entities whose isFreeProduct is true are left out, so the list can be shorter
                // than the body; for three entities with one free, two models are delivered.
                for(LoopsEntity loopsEntity : response.body()) {
                    if(!loopsEntity.isFreeProduct()) {
                        loopsModelList.add(mapper.transform(loopsEntity));
                    }
                }
                // Reapplies the saved order to the new list without toggling, so a list sorted
                // TEMPO_DESC before the reload comes back TEMPO_DESC.
                SortMediaModel sortMediaModel = sortMediaModelInstance(loopsModelList);
                sortMediaModel.updateSort();
                applicationCallback.onResult(loopsModelList);
                Log.i("Resullt", ""+response.body());
            } else if (applicationCallback != null) {
                // A 404 response with the message Not Found reaches the presenter as "404 Not
                // Found".
                applicationCallback.onError(response.code() + " " + response.message());
            }
            // Cleared for both outcomes, so the next attach does not replay a response that was
            // already handled.
            expectedResult = null;
        } else {
            // Only the latest response is kept; an earlier one that was never replayed is
            // overwritten.
            expectedResult = new ExpectedResult<>(call, response);
        }
    }

    /**
     * Listener for every sorter this controller creates; storing the order here is what makes the
     * next toggle and the next load use it.
     */
    @Override
    public void onSortChanged(SortMediaModel.Sort sortType) {
        this.sortType = sortType;
    }
}
