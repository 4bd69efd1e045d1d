/*
 * Registers PlaylistsViewModel with Hilt's view model lookup. BindsModule puts the injectable
 * instance into a ViewModel map keyed by class, and KeyModule adds a true entry under the same key
 * to the key-set map of classes Hilt may build.
 */
package com.obsano.loopsbycdub.ui.playlists;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlaylistsViewModel_HiltModules {
  private PlaylistsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(PlaylistsViewModel.class)
    public abstract ViewModel binds(PlaylistsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(PlaylistsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
