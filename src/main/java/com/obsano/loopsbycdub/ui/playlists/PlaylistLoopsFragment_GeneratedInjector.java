/*
 * Declares the single call that injects dependencies into a PlaylistLoopsFragment.
 */
package com.obsano.loopsbycdub.ui.playlists;

public interface PlaylistLoopsFragment_GeneratedInjector {
  void injectPlaylistLoopsFragment(PlaylistLoopsFragment playlistLoopsFragment);
}
