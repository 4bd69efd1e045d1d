/*
 * Builds FreeTrialViewModel, which has no dependencies. create returns one shared factory, created
 * lazily through the nested holder class, while get makes a new view model on every call.
 */
package com.obsano.loopsbycdub.ui.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FreeTrialViewModel_Factory implements Factory<FreeTrialViewModel> {
  @Override
  public FreeTrialViewModel get() {
    return newInstance();
  }

  public static FreeTrialViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FreeTrialViewModel newInstance() {
    return new FreeTrialViewModel();
  }

  private static final class InstanceHolder {
    static final FreeTrialViewModel_Factory INSTANCE = new FreeTrialViewModel_Factory();
  }
}
