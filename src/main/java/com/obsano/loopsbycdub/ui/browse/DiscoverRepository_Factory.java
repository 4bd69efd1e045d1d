/*
 * Supplies DiscoverRepository instances, which need no dependencies. create always returns the one
 * shared factory held in a static holder, while each get builds a new repository.
 */
package com.obsano.loopsbycdub.ui.browse;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoverRepository_Factory implements Factory<DiscoverRepository> {
  @Override
  public DiscoverRepository get() {
    return newInstance();
  }

  public static DiscoverRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiscoverRepository newInstance() {
    return new DiscoverRepository();
  }

  // The JVM initializes this nested class on first use, so create lazily gets a single factory
  // without any locking.
  private static final class InstanceHolder {
    static final DiscoverRepository_Factory INSTANCE = new DiscoverRepository_Factory();
  }
}
