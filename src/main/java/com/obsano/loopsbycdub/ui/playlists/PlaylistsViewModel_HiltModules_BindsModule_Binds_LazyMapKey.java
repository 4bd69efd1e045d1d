/*
 * Names PlaylistsViewModel as a string map key and keeps a field of that type referenced.
 */
package com.obsano.loopsbycdub.ui.playlists;

public final class PlaylistsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlaylistsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.playlists.PlaylistsViewModel";
}
