/*
 * Declares the sort requests a video controller accepts, each over a caller's list; extending the
 * listener lets the controller record the order a toggle chooses.
 */
package com.obsano.loopsbycdub.data_controller.util.sort;

import com.obsano.loopsbycdub.application.model.MediaModel;

import java.util.List;

public interface SortVideoControllerInterface extends SortMediaModel.OnSortChangeListener{

    public void changeSortByArtist(List<? extends MediaModel> listLoops);
    public void changeSortByDate(List<? extends MediaModel> listLoops);
    public void changeSortByTitle(List<? extends MediaModel> listLoops);

}
