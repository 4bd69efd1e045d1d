/*
 * Backs the video playlist with VideoDataModel, converting between VideoModel and stored entities
 * through VideoModelMapper. onDataChangeListeners is inherited from PlaylistController.
 * addPlaylist and removePlaylist notify every listener after the store changes, while
 * updatePlayList rewrites the whole list and notifies no one.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;

import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.implementation.PlaylistController;
import com.obsano.loopsbycdub.data_controller.mapper.VideoModelMapper;
import com.obsano.loopsbycdub.data_model.VideoDataModel;

import java.util.List;

public class VideoPlayListController extends PlaylistController<VideoModel> {

    private VideoDataModel videoDataModel;
    private final VideoModelMapper mapper = new VideoModelMapper();

    public VideoPlayListController(Context context) {
        videoDataModel = new VideoDataModel(context);
    }

    @Override
    public void addOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        onDataChangeListeners.add(dataChangeListener);
    }

    @Override
    public List<VideoModel> getPlaylist() {
        // Each call maps a fresh list from the store, so edits to it persist only through
        // updatePlayList.
        return mapper.transformEnities(videoDataModel.getPlayList());
    }

    @Override
    public void removeOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        onDataChangeListeners.remove(dataChangeListener);
    }

    @Override
    public void updatePlayList(List<VideoModel> playList) {
        videoDataModel.updatePlaylist(mapper.transformModels(playList));
    }

    @Override
    public void addPlaylist(VideoModel item) {
        videoDataModel.addPlaylist(mapper.transform(item));
        // Listeners run after the store write, so one that reads getPlaylist sees the change. No
        // null check is made here.
        for (OnDataChangeListener listener : onDataChangeListeners) {
            listener.onDataChange();
        }
    }

    @Override
    public void removePlaylist(VideoModel item) {
        videoDataModel.removePlayList(mapper.transform(item));
        for (OnDataChangeListener listener : onDataChangeListeners) {
            listener.onDataChange();
        }
    }
}
