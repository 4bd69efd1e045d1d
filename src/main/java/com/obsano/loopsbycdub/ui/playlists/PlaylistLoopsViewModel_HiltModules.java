/*
 * Registers PlaylistLoopsViewModel with Hilt's view model machinery through two Dagger modules.
 * BindsModule puts the injected instance into a map keyed by the view model class, typed as
 * ViewModel. KeyModule adds the same class key to a separate key set, which marks this view model
 * as one Hilt may create.
 */
package com.obsano.loopsbycdub.ui.playlists;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlaylistLoopsViewModel_HiltModules {
  private PlaylistLoopsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(PlaylistLoopsViewModel.class)
    public abstract ViewModel binds(PlaylistLoopsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(PlaylistLoopsViewModel.class)
    public static boolean provide() {
      // The entry's presence under the class key is what registers it in the key set.
      return true;
    }
  }
}
