/*
 * Builds a ConfigDao for Dagger by passing an AppDatabase from the injected provider to
 * DatabaseModule.provideConfigDao.
 */
package com.obsano.loopsbycdub.di;

import com.obsano.loopsbycdub.roomcontroller.AppDatabase;
import com.obsano.loopsbycdub.roomcontroller.ConfigDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideConfigDaoFactory implements Factory<ConfigDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideConfigDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ConfigDao get() {
    // Each get() asks the provider for a database. Whether that is the same instance every time
    // depends on how that provider is scoped.
    return provideConfigDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideConfigDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideConfigDaoFactory(module, appDatabaseProvider);
  }

  public static ConfigDao provideConfigDao(DatabaseModule instance, AppDatabase appDatabase) {
    // If the module returns null, this throws at once and the null is never handed to a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigDao(appDatabase));
  }
}
