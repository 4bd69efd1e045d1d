/*
 * Supplies the Boolean key-set entry for FreeTrialViewModel. get and provide both delegate to
 * KeyModule.provide, which returns true. create returns a single shared factory that the nested
 * holder class creates on first use.
 */
package com.obsano.loopsbycdub.ui.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FreeTrialViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FreeTrialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
