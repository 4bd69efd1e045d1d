/*
 * Names FreeTrialViewModel as a string map key and keeps a field of that type referenced.
 */
package com.obsano.loopsbycdub.ui.settings;

public final class FreeTrialViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FreeTrialViewModel keepFieldType;

  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.settings.FreeTrialViewModel";
}
