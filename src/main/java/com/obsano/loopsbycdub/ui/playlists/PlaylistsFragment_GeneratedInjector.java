package com.obsano.loopsbycdub.ui.playlists;

/**
 * Implemented by the injection component. PlaylistsFragment receives its injected members through
 * this method.
 */
public interface PlaylistsFragment_GeneratedInjector {
  void injectPlaylistsFragment(PlaylistsFragment playlistsFragment);
}
