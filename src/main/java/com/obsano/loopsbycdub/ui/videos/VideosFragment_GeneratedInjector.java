/*
 * Declares the single hook that injects dependencies into a VideosFragment instance.
 */
package com.obsano.loopsbycdub.ui.videos;

public interface VideosFragment_GeneratedInjector {
  void injectVideosFragment(VideosFragment videosFragment);
}
