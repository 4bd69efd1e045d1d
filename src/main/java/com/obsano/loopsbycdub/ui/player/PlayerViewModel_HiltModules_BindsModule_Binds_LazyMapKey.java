/*
 * Names, as a plain string, the class key that BindsModule.binds uses for PlayerViewModel, so the
 * key can be matched by name.
 */
package com.obsano.loopsbycdub.ui.player;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obsano.loopsbycdub.ui.player.PlayerViewModel";

  static PlayerViewModel keepFieldType;
}
