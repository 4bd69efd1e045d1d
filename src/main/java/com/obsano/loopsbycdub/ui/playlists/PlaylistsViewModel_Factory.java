/*
 * Supplies PlaylistsViewModel instances to Dagger. It holds providers for the playlists and
 * my-loops repositories, and on each get it asks both for an instance and passes them to the view
 * model's constructor in that order.
 */
package com.obsano.loopsbycdub.ui.playlists;

import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository;
import com.obsano.loopsbycdub.ui.player.PlayListsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaylistsViewModel_Factory implements Factory<PlaylistsViewModel> {
  private final Provider<PlayListsRepository> playListsRepositoryProvider;

  private final Provider<MyLoopsRepository> myLoopsRepositoryProvider;

  public PlaylistsViewModel_Factory(
      Provider<PlayListsRepository> playListsRepositoryProvider,
      Provider<MyLoopsRepository> myLoopsRepositoryProvider) {
    this.playListsRepositoryProvider = playListsRepositoryProvider;
    this.myLoopsRepositoryProvider = myLoopsRepositoryProvider;
  }

  @Override
  public PlaylistsViewModel get() {
    // The providers are queried at call time, not at construction, so each view model receives
    // whatever instances they yield at that moment.
    return newInstance(playListsRepositoryProvider.get(), myLoopsRepositoryProvider.get());
  }

  public static PlaylistsViewModel_Factory create(
      Provider<PlayListsRepository> playListsRepositoryProvider,
      Provider<MyLoopsRepository> myLoopsRepositoryProvider) {
    return new PlaylistsViewModel_Factory(playListsRepositoryProvider, myLoopsRepositoryProvider);
  }

  // Builds the view model from repositories that are already resolved, without going through the
  // providers.
  public static PlaylistsViewModel newInstance(PlayListsRepository playListsRepository,
      MyLoopsRepository myLoopsRepository) {
    return new PlaylistsViewModel(playListsRepository, myLoopsRepository);
  }
}
