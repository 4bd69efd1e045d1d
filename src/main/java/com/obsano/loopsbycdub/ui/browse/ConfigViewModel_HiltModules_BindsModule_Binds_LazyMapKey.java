/*
 * Pairs the ConfigViewModel class name string with a static field of that type for the lazy
 * class-keyed binding.
 */
package com.obsano.loopsbycdub.ui.browse;

public final class ConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ConfigViewModel keepFieldType;

  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.browse.ConfigViewModel";
}
