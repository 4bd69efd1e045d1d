/*
 * Registers ConfigViewModel with Hilt's view model lookup. BindsModule places the instance in the
 * class-keyed ViewModel map, and KeyModule adds the class to the key set, where a true value marks
 * its presence. Both key by the class name through a lazy class key.
 */
package com.obsano.loopsbycdub.ui.browse;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConfigViewModel_HiltModules {
  private ConfigViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(ConfigViewModel.class)
    public abstract ViewModel binds(ConfigViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(ConfigViewModel.class)
    public static boolean provide() {
      // The value true only marks that ConfigViewModel has an entry in the key set.
      return true;
    }
  }
}
