/*
 * Creates MyLoopsViewModel objects for Dagger from two providers, one for MyLoopsRepository and
 * one for PlayListsRepository. get asks each provider for a value at call time, in constructor
 * parameter order, and hands both to newInstance, which calls the constructor directly; create
 * only wraps the providers and builds nothing yet.
 */
package com.obsano.loopsbycdub.ui.myloops;

import com.obsano.loopsbycdub.ui.player.PlayListsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyLoopsViewModel_Factory implements Factory<MyLoopsViewModel> {
  /**
   * Kept as a provider and read only inside get, so no repository is obtained when the factory is
   * built.
   */
  private final Provider<MyLoopsRepository> myLoopsRepositoryProvider;

  private final Provider<PlayListsRepository> playListsRepositoryProvider;

  public MyLoopsViewModel_Factory(Provider<MyLoopsRepository> myLoopsRepositoryProvider,
      Provider<PlayListsRepository> playListsRepositoryProvider) {
    this.myLoopsRepositoryProvider = myLoopsRepositoryProvider;
    this.playListsRepositoryProvider = playListsRepositoryProvider;
  }

  @Override
  public MyLoopsViewModel get() {
    return newInstance(myLoopsRepositoryProvider.get(), playListsRepositoryProvider.get());
  }

  public static MyLoopsViewModel_Factory create(
      Provider<MyLoopsRepository> myLoopsRepositoryProvider,
      Provider<PlayListsRepository> playListsRepositoryProvider) {
    return new MyLoopsViewModel_Factory(myLoopsRepositoryProvider, playListsRepositoryProvider);
  }

  public static MyLoopsViewModel newInstance(MyLoopsRepository myLoopsRepository,
      PlayListsRepository playListsRepository) {
    return new MyLoopsViewModel(myLoopsRepository, playListsRepository);
  }
}
