/*
 * Registers PreviewViewModel with Hilt's view-model map in two parts. BindsModule maps the class
 * key to the view model, typed as ViewModel. KeyModule adds the same key to the key set, which
 * marks the class as a view model Hilt can inject.
 */
package com.obsano.loopsbycdub.ui.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreviewViewModel_HiltModules {
  // Private so the outer class serves only as a namespace for the two modules.
  private PreviewViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(PreviewViewModel.class)
    public abstract ViewModel binds(PreviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(PreviewViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the key-set map matters; the value carries no data.
      return true;
    }
  }
}
