/*
 * Extends the video controller's artist, date and title sorts with a tempo sort over a caller's
 * media list.
 */
package com.obsano.loopsbycdub.data_controller.util.sort;

import com.obsano.loopsbycdub.application.model.MediaModel;

import java.util.List;

public interface SortLoopsControllerInterface extends SortVideoControllerInterface{

    public void changeSortByTempo(List<? extends MediaModel> listLoops);

}
