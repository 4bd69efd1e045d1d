/*
 * Supplies MyLoopsRepository instances for Dagger: get pulls a LoopDao from the stored provider on
 * each call and passes it to newInstance, so each get builds a new repository around whatever DAO
 * the provider returns.
 */
package com.obsano.loopsbycdub.ui.myloops;

import com.obsano.loopsbycdub.roomcontroller.LoopDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyLoopsRepository_Factory implements Factory<MyLoopsRepository> {
  private final Provider<LoopDao> loopDaoProvider;

  public MyLoopsRepository_Factory(Provider<LoopDao> loopDaoProvider) {
    this.loopDaoProvider = loopDaoProvider;
  }

  @Override
  public MyLoopsRepository get() {
    return newInstance(loopDaoProvider.get());
  }

  public static MyLoopsRepository_Factory create(Provider<LoopDao> loopDaoProvider) {
    return new MyLoopsRepository_Factory(loopDaoProvider);
  }

  public static MyLoopsRepository newInstance(LoopDao loopDao) {
    return new MyLoopsRepository(loopDao);
  }
}
