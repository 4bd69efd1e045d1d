/*
 * Registers FreeTrialViewModel with Hilt's view model lookup. BindsModule maps its class key to
 * the ViewModel instance, and KeyModule records true under the same key in the key-set map of
 * classes Hilt may build.
 */
package com.obsano.loopsbycdub.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FreeTrialViewModel_HiltModules {
  private FreeTrialViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(FreeTrialViewModel.class)
    public abstract ViewModel binds(FreeTrialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(FreeTrialViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
