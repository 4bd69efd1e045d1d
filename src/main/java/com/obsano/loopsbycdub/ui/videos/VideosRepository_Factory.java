/*
 * Supplies VideosRepository objects through Dagger's Factory interface. Each get() asks the held
 * provider for a VideoDao and passes it to newInstance, which calls the constructor. The static
 * newInstance also lets a caller that already holds a DAO build a repository directly.
 */
package com.obsano.loopsbycdub.ui.videos;

import com.obsano.loopsbycdub.roomcontroller.VideoDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideosRepository_Factory implements Factory<VideosRepository> {
  private final Provider<VideoDao> videoDaoProvider;

  public VideosRepository_Factory(Provider<VideoDao> videoDaoProvider) {
    this.videoDaoProvider = videoDaoProvider;
  }

  @Override
  public VideosRepository get() {
    return newInstance(videoDaoProvider.get());
  }

  public static VideosRepository_Factory create(Provider<VideoDao> videoDaoProvider) {
    return new VideosRepository_Factory(videoDaoProvider);
  }

  public static VideosRepository newInstance(VideoDao videoDao) {
    return new VideosRepository(videoDao);
  }
}
