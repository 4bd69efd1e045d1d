/*
 * Makes a VideoDao for Dagger: get() takes an AppDatabase from the provider and passes it to
 * DatabaseModule.provideVideoDao.
 */
package com.obsano.loopsbycdub.di;

import com.obsano.loopsbycdub.roomcontroller.AppDatabase;
import com.obsano.loopsbycdub.roomcontroller.VideoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideVideoDaoFactory implements Factory<VideoDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideVideoDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public VideoDao get() {
    // Every call goes through the provider again, so how long the database lives follows the
    // provider's scope and not this factory.
    return provideVideoDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideVideoDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideVideoDaoFactory(module, appDatabaseProvider);
  }

  public static VideoDao provideVideoDao(DatabaseModule instance, AppDatabase appDatabase) {
    // This throws if the module returns null, so injected VideoDao values are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoDao(appDatabase));
  }
}
