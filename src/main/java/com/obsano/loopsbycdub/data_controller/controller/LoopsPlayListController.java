/*
 * Backs the loops playlist with LoopsDataModel, converting between LoopsModel and stored entities
 * through LoopsModelMapper. onDataChangeListeners is inherited from PlaylistController.
 * addPlaylist and removePlaylist notify every listener after the store changes, while
 * updatePlayList rewrites the whole list and notifies no one.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;

import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.implementation.PlaylistController;
import com.obsano.loopsbycdub.data_controller.mapper.LoopsModelMapper;
import com.obsano.loopsbycdub.data_model.LoopsDataModel;

import java.util.List;

public class LoopsPlayListController extends PlaylistController<LoopsModel> {

    private LoopsDataModel loopsDataModel;
    private final LoopsModelMapper mapper = new LoopsModelMapper();

    public LoopsPlayListController(Context context) {
        loopsDataModel = new LoopsDataModel(context);
    }

    @Override
    public void addOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        onDataChangeListeners.add(dataChangeListener);
    }

    @Override
    public List<LoopsModel> getPlaylist() {
        // Each call maps a fresh list from the store, so edits to it persist only through
        // updatePlayList.
        return mapper.transformEntities(loopsDataModel.getPlayList());
    }

    @Override
    public void removeOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        onDataChangeListeners.remove(dataChangeListener);
    }

    @Override
    public void updatePlayList(List<LoopsModel> playList) {
        loopsDataModel.updatePlaylist(mapper.transformModels(playList));
    }

    @Override
    public void addPlaylist(LoopsModel item) {
        loopsDataModel.addPlaylist(mapper.transform(item));
        // Listeners run after the store write, so one that reads getPlaylist sees the change. No
        // null check is made here.
        for (OnDataChangeListener listener : onDataChangeListeners) {
            listener.onDataChange();
        }
    }

    @Override
    public void removePlaylist(LoopsModel item) {
        loopsDataModel.removePlayList(mapper.transform(item));
        for (OnDataChangeListener listener : onDataChangeListeners) {
            listener.onDataChange();
        }
    }
}
