/*
 * Creates PlayerViewModel instances, each built from a MyLoopsRepository fetched through a
 * provider at the moment get() is called. Because the repository is fetched per call, its own
 * binding decides whether view models share one instance.
 */
package com.obsano.loopsbycdub.ui.player;

import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  // Held as a provider, so the repository is resolved on each get() call rather than when the
  // factory is built.
  private final Provider<MyLoopsRepository> myLoopsRepositoryProvider;

  public PlayerViewModel_Factory(Provider<MyLoopsRepository> myLoopsRepositoryProvider) {
    this.myLoopsRepositoryProvider = myLoopsRepositoryProvider;
  }

  @Override
  public PlayerViewModel get() {
    return newInstance(myLoopsRepositoryProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<MyLoopsRepository> myLoopsRepositoryProvider) {
    // Allocates a new factory on each call, because the factory holds a provider, unlike the
    // shared factories that take no dependencies.
    return new PlayerViewModel_Factory(myLoopsRepositoryProvider);
  }

  public static PlayerViewModel newInstance(MyLoopsRepository myLoopsRepository) {
    return new PlayerViewModel(myLoopsRepository);
  }
}
