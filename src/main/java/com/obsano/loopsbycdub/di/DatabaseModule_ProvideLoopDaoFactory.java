/*
 * Supplies a LoopDao to Dagger: each get() fetches an AppDatabase from its provider and passes it
 * to DatabaseModule.provideLoopDao.
 */
package com.obsano.loopsbycdub.di;

import com.obsano.loopsbycdub.roomcontroller.AppDatabase;
import com.obsano.loopsbycdub.roomcontroller.LoopDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideLoopDaoFactory implements Factory<LoopDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideLoopDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LoopDao get() {
    return provideLoopDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideLoopDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    // A new factory is built on every call. The module and provider are kept as given and used
    // later by get().
    return new DatabaseModule_ProvideLoopDaoFactory(module, appDatabaseProvider);
  }

  public static LoopDao provideLoopDao(DatabaseModule instance, AppDatabase appDatabase) {
    // If provideLoopDao returns null, this throws at once, so a null DAO never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideLoopDao(appDatabase));
  }
}
