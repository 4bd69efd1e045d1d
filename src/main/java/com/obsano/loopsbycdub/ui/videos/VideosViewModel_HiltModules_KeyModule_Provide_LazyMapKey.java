/*
 * Records the fully qualified VideosViewModel name used as the KeyModule map key.
 */
package com.obsano.loopsbycdub.ui.videos;

public final class VideosViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.videos.VideosViewModel";

  static VideosViewModel keepFieldType;
}
