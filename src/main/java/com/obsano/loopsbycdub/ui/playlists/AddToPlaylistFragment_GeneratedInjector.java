/*
 * Declares the single call that injects dependencies into an AddToPlaylistFragment.
 */
package com.obsano.loopsbycdub.ui.playlists;

public interface AddToPlaylistFragment_GeneratedInjector {
  void injectAddToPlaylistFragment(AddToPlaylistFragment addToPlaylistFragment);
}
