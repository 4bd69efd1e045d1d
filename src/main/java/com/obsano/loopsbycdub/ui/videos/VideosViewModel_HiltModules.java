/*
 * Registers VideosViewModel with Hilt's view-model lookup through two map contributions, each
 * keyed lazily by the class. BindsModule exposes the concrete view model as a ViewModel entry, and
 * KeyModule adds the same key to the key set.
 */
package com.obsano.loopsbycdub.ui.videos;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideosViewModel_HiltModules {
  private VideosViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(VideosViewModel.class)
    public abstract ViewModel binds(VideosViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(VideosViewModel.class)
    public static boolean provide() {
      // The value only marks presence; the key carries the information.
      return true;
    }
  }
}
