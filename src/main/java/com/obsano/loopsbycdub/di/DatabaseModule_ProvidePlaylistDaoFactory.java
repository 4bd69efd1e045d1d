/*
 * Produces a PlaylistDao for Dagger by calling DatabaseModule.providePlaylistDao with an
 * AppDatabase taken from the injected provider.
 */
package com.obsano.loopsbycdub.di;

import com.obsano.loopsbycdub.roomcontroller.AppDatabase;
import com.obsano.loopsbycdub.roomcontroller.PlaylistDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePlaylistDaoFactory implements Factory<PlaylistDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvidePlaylistDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PlaylistDao get() {
    // The database is requested from the provider only when get() runs, not when the factory is
    // built, so building the factory does not create a database.
    return providePlaylistDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvidePlaylistDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvidePlaylistDaoFactory(module, appDatabaseProvider);
  }

  public static PlaylistDao providePlaylistDao(DatabaseModule instance, AppDatabase appDatabase) {
    // A null DAO from the module throws at once in place of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providePlaylistDao(appDatabase));
  }
}
