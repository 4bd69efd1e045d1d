/*
 * Supplies AbletonLinkViewModel instances to the dependency graph. The class takes no
 * dependencies, so one shared factory object is reused, and each get() call builds a fresh view
 * model through newInstance.
 */
package com.obsano.loopsbycdub.ui.player;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AbletonLinkViewModel_Factory implements Factory<AbletonLinkViewModel> {
  @Override
  public AbletonLinkViewModel get() {
    return newInstance();
  }

  public static AbletonLinkViewModel_Factory create() {
    // Returns the holder's single instance instead of allocating one, since the factory has no
    // state.
    return InstanceHolder.INSTANCE;
  }

  public static AbletonLinkViewModel newInstance() {
    return new AbletonLinkViewModel();
  }

  // The JVM loads this holder class lazily and thread-safely, so INSTANCE is created on the first
  // create() call.
  private static final class InstanceHolder {
    static final AbletonLinkViewModel_Factory INSTANCE = new AbletonLinkViewModel_Factory();
  }
}
