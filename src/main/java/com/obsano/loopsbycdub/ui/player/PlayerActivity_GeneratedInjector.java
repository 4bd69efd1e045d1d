/*
 * Declares the method through which Hilt injects dependencies into a PlayerActivity instance.
 */
package com.obsano.loopsbycdub.ui.player;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
