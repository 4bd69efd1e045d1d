/*
 * Registers BrowseViewModel with Hilt's view model lookup. BindsModule puts the instance into the
 * map of ViewModels keyed by class, and KeyModule adds the class to the key set, where a true
 * value marks it as present. Both use a lazy class key, so the key is the class name string.
 */
package com.obsano.loopsbycdub.ui.browse;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BrowseViewModel_HiltModules {
  private BrowseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(BrowseViewModel.class)
    public abstract ViewModel binds(BrowseViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(BrowseViewModel.class)
    public static boolean provide() {
      // The value true only marks that BrowseViewModel has an entry in the key set.
      return true;
    }
  }
}
