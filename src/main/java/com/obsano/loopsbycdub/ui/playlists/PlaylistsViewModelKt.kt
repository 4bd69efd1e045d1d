/*
 * Casts a playlists state to Loaded, or gives null otherwise.
 */
@file:JvmName("PlaylistsViewModelKt")

package com.obsano.loopsbycdub.ui.playlists

fun PlaylistsState.loadedOrNull(): PlaylistsState.Loaded? {
  return this as? PlaylistsState.Loaded
}
