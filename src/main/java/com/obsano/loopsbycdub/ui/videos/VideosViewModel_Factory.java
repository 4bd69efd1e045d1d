/*
 * Supplies VideosViewModel objects through Dagger's Factory interface. Each get() asks the stored
 * provider for a VideosRepository and hands it to newInstance, which calls the constructor.
 * Because newInstance always uses new, no view model instance is reused between get() calls.
 */
package com.obsano.loopsbycdub.ui.videos;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideosViewModel_Factory implements Factory<VideosViewModel> {
  private final Provider<VideosRepository> videosRepositoryProvider;

  public VideosViewModel_Factory(Provider<VideosRepository> videosRepositoryProvider) {
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public VideosViewModel get() {
    return newInstance(videosRepositoryProvider.get());
  }

  public static VideosViewModel_Factory create(
      Provider<VideosRepository> videosRepositoryProvider) {
    return new VideosViewModel_Factory(videosRepositoryProvider);
  }

  public static VideosViewModel newInstance(VideosRepository videosRepository) {
    return new VideosViewModel(videosRepository);
  }
}
