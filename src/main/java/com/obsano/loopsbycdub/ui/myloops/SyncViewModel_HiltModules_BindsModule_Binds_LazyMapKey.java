/*
 * Pairs the lazy class key string for SyncViewModel with that type's field.
 */
package com.obsano.loopsbycdub.ui.myloops;

public final class SyncViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SyncViewModel keepFieldType;

  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.myloops.SyncViewModel";
}
