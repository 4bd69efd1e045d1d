/*
 * Pairs the lazy class key string for MyLoopsViewModel with a field of that type.
 */
package com.obsano.loopsbycdub.ui.myloops;

public final class MyLoopsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MyLoopsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.myloops.MyLoopsViewModel";
}
