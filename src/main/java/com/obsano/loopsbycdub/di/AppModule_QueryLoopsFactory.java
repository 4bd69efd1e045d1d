/*
 * Hands out the Firestore Query defined by AppModule.INSTANCE.queryLoops() as a Dagger Factory,
 * using one shared factory instance.
 */
package com.obsano.loopsbycdub.di;

import com.google.firebase.firestore.Query;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_QueryLoopsFactory implements Factory<Query> {
  @Override
  public Query get() {
    return queryLoops();
  }

  public static AppModule_QueryLoopsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Query queryLoops() {
    // A null result from the module throws here, so callers never receive a null Query.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.queryLoops());
  }

  private static final class InstanceHolder {
    static final AppModule_QueryLoopsFactory INSTANCE = new AppModule_QueryLoopsFactory();
  }
}
