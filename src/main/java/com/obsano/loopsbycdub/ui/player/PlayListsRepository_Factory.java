/*
 * Builds PlayListsRepository objects from a PlaylistDao and a LoopDao. Both are pulled from
 * providers at each get() call, so every request yields a new repository bound to whatever DAO
 * instances the providers return at that moment.
 */
package com.obsano.loopsbycdub.ui.player;

import com.obsano.loopsbycdub.roomcontroller.LoopDao;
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
  // Kept as providers rather than DAOs, so resolving them is deferred until get() runs.
  private final Provider<PlaylistDao> playlistDaoProvider;

  private final Provider<LoopDao> loopDaoProvider;

  public PlayListsRepository_Factory(Provider<PlaylistDao> playlistDaoProvider,
      Provider<LoopDao> loopDaoProvider) {
    this.playlistDaoProvider = playlistDaoProvider;
    this.loopDaoProvider = loopDaoProvider;
  }

  @Override
  public PlayListsRepository get() {
    // Argument order matters: the playlist DAO goes first and the loop DAO second, matching the
    // repository constructor.
    return newInstance(playlistDaoProvider.get(), loopDaoProvider.get());
  }

  public static PlayListsRepository_Factory create(Provider<PlaylistDao> playlistDaoProvider,
      Provider<LoopDao> loopDaoProvider) {
    // Unlike the factories with no dependencies, each call allocates a new factory, because it
    // holds provider references.
    return new PlayListsRepository_Factory(playlistDaoProvider, loopDaoProvider);
  }

  // Builds directly from the DAOs, for callers that bypass the providers.
  public static PlayListsRepository newInstance(PlaylistDao playlistDao, LoopDao loopDao) {
    return new PlayListsRepository(playlistDao, loopDao);
  }
}
