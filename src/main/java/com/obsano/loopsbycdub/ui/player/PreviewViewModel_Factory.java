/*
 * Supplies PreviewViewModel instances; with no dependencies, one shared factory serves all
 * requests, and each get() builds a new view model.
 */
package com.obsano.loopsbycdub.ui.player;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreviewViewModel_Factory implements Factory<PreviewViewModel> {
  @Override
  public PreviewViewModel get() {
    return newInstance();
  }

  public static PreviewViewModel_Factory create() {
    // Returns the lazily created holder instance instead of allocating a new one.
    return InstanceHolder.INSTANCE;
  }

  public static PreviewViewModel newInstance() {
    return new PreviewViewModel();
  }

  private static final class InstanceHolder {
    static final PreviewViewModel_Factory INSTANCE = new PreviewViewModel_Factory();
  }
}
