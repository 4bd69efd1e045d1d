/*
 * Abstract store of playlists with data-change listener registration; MediaModel here is a type
 * parameter, not a concrete class.
 */
package com.obsano.loopsbycdub.data_controller.implementation;

import java.util.LinkedList;
import java.util.List;

public abstract class PlaylistController<MediaModel> {
    /**
     * This list is public and mutable, so code outside the class can change the registrations
     * directly. LinkedList keeps listeners in the order they were added.
     */
    public List<OnDataChangeListener> onDataChangeListeners = new LinkedList<>();

    public abstract void addPlaylist(MediaModel playlistModel);

    /**
     * Update playlist
     *
     * @param playlist new playlist
     */
    public abstract void updatePlayList(List<MediaModel> playlist);

    public abstract List<MediaModel> getPlaylist();

    public abstract void removePlaylist(MediaModel playlistModel);

    /**
     * @see com.obsano.loopsbycdub.data_controller.implementation.MediaDataController#addOnDataChangeListener(OnDataChangeListener)
     */
    public abstract void addOnDataChangeListener(OnDataChangeListener onDataChangeListener);

    /**
     * @see com.obsano.loopsbycdub.data_controller.implementation.MediaDataController#removeOnDataChangeListener(OnDataChangeListener)
     */
    public abstract void removeOnDataChangeListener(OnDataChangeListener onDataChangeListener);

}
