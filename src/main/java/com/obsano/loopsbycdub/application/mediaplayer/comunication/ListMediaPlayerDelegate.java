/*
 * Adds a callback that tells the view when list playback moves to another item.
 */
package com.obsano.loopsbycdub.application.mediaplayer.comunication;

public interface ListMediaPlayerDelegate extends SingleMediaPlayerDelegate {

    public void onChangedMediaPosition(int position);
}
