/*
 * Holds the class name used as the lazy map key for the KeyModule entry, plus a static field of
 * the view model type.
 */
package com.obsano.loopsbycdub.ui.playlists;

public final class PlaylistLoopsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlaylistLoopsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.playlists.PlaylistLoopsViewModel";
}
