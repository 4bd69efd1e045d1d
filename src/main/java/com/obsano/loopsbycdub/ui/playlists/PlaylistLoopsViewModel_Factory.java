/*
 * Supplies PlaylistLoopsViewModel instances to Dagger from two repository providers. get() asks
 * each provider for a value on every call and passes both to newInstance, so whether repositories
 * are shared across view models depends on how those providers are scoped. create only wraps the
 * providers, and newInstance builds the view model from repositories that are already in hand.
 */
package com.obsano.loopsbycdub.ui.playlists;

import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository;
import com.obsano.loopsbycdub.ui.player.PlayListsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaylistLoopsViewModel_Factory implements Factory<PlaylistLoopsViewModel> {
  private final Provider<PlayListsRepository> playListsRepositoryProvider;

  private final Provider<MyLoopsRepository> myLoopsRepositoryProvider;

  public PlaylistLoopsViewModel_Factory(
      Provider<PlayListsRepository> playListsRepositoryProvider,
      Provider<MyLoopsRepository> myLoopsRepositoryProvider) {
    this.playListsRepositoryProvider = playListsRepositoryProvider;
    this.myLoopsRepositoryProvider = myLoopsRepositoryProvider;
  }

  @Override
  public PlaylistLoopsViewModel get() {
    // The playlists repository comes first and the loops repository second, matching the order of
    // the view model's constructor parameters.
    return newInstance(playListsRepositoryProvider.get(), myLoopsRepositoryProvider.get());
  }

  public static PlaylistLoopsViewModel_Factory create(
      Provider<PlayListsRepository> playListsRepositoryProvider,
      Provider<MyLoopsRepository> myLoopsRepositoryProvider) {
    // Stores the providers without calling them; no repository is requested until get() runs.
    return new PlaylistLoopsViewModel_Factory(playListsRepositoryProvider, myLoopsRepositoryProvider);
  }

  public static PlaylistLoopsViewModel newInstance(PlayListsRepository playListsRepository,
      MyLoopsRepository myLoopsRepository) {
    return new PlaylistLoopsViewModel(playListsRepository, myLoopsRepository);
  }
}
