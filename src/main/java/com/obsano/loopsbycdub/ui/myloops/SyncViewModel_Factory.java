/*
 * Creates SyncViewModel objects for Dagger from three providers, for MyLoopsRepository,
 * PlayListsRepository and VideosRepository. The providers are stored at construction and read only
 * when get runs, which passes one value from each to newInstance; newInstance calls the
 * SyncViewModel constructor directly, so each get yields a new view model. create simply wraps the
 * three providers in a new factory.
 */
package com.obsano.loopsbycdub.ui.myloops;

import com.obsano.loopsbycdub.ui.player.PlayListsRepository;
import com.obsano.loopsbycdub.ui.videos.VideosRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncViewModel_Factory implements Factory<SyncViewModel> {
  /**
   * Each provider is held unresolved until get, so building the factory triggers no repository
   * creation.
   */
  private final Provider<MyLoopsRepository> myLoopsRepositoryProvider;

  private final Provider<PlayListsRepository> playListsRepositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  public SyncViewModel_Factory(Provider<MyLoopsRepository> myLoopsRepositoryProvider,
      Provider<PlayListsRepository> playListsRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider) {
    this.myLoopsRepositoryProvider = myLoopsRepositoryProvider;
    this.playListsRepositoryProvider = playListsRepositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public SyncViewModel get() {
    // Providers are queried left to right, once per get, in the order of SyncViewModel's
    // constructor parameters.
    return newInstance(myLoopsRepositoryProvider.get(), playListsRepositoryProvider.get(), videosRepositoryProvider.get());
  }

  public static SyncViewModel_Factory create(
      Provider<MyLoopsRepository> myLoopsRepositoryProvider,
      Provider<PlayListsRepository> playListsRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider) {
    return new SyncViewModel_Factory(myLoopsRepositoryProvider, playListsRepositoryProvider, videosRepositoryProvider);
  }

  public static SyncViewModel newInstance(MyLoopsRepository myLoopsRepository,
      PlayListsRepository playListsRepository, VideosRepository videosRepository) {
    return new SyncViewModel(myLoopsRepository, playListsRepository, videosRepository);
  }
}
