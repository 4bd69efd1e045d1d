package com.obsano.loopsbycdub.ui.player;

import com.obsano.loopsbycdub.roomcontroller.PlaylistDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayListsRepository_Factory implements Factory<PlayListsRepository> {
  private final Provider<PlaylistDao> playlistDaoProvider;

  public PlayListsRepository_Factory(Provider<PlaylistDao> playlistDaoProvider) {
    this.playlistDaoProvider = playlistDaoProvider;
  }

  @Override
  public PlayListsRepository get() {
    // Asks the provider on every call, so the DAO's lifetime is set by how that provider is
    // scoped.
    return newInstance(playlistDaoProvider.get());
  }

  public static PlayListsRepository_Factory create(Provider<PlaylistDao> playlistDaoProvider) {
    return new PlayListsRepository_Factory(playlistDaoProvider);
  }

  // Builds directly from a DAO, for callers that bypass the provider.
  public static PlayListsRepository newInstance(PlaylistDao playlistDao) {
    return new PlayListsRepository(playlistDao);
  }
}
