/*
 * Registers MyLoopsViewModel with Hilt's view-model lookup through two Dagger modules: BindsModule
 * puts the injected instance into the view-model map under its class key, and KeyModule adds that
 * same class key, paired with a fixed true, to the key set.
 */
package com.obsano.loopsbycdub.ui.myloops;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyLoopsViewModel_HiltModules {
  private MyLoopsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(MyLoopsViewModel.class)
    public abstract ViewModel binds(MyLoopsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(MyLoopsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
