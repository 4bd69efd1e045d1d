/*
 * Defines the callbacks the audio engine uses to report beats, the selected loop, tempo, playback
 * state, playhead position, Ableton Link state changes and media or stream errors, each as a
 * separate event.
 */
package com.obsano.loopsbycdub.audioengine;

// Receives AudioEngine events on the main thread; every method is optional.
public interface AudioEngineDelegate {

    default void audioEngineBeatDidOccur(int beat) {}

    default void audioEngineLoopSelectionDidChange(AudioEngine.LoopId loopId) {}

    default void audioEngineBpmDidChange(double bpm) {}

    default void audioEnginePlaybackStateDidChange(AudioEngine.PlaybackState state) {}

    default void audioEnginePositionDidChange(double position) {}

    default void audioEngineAbletonLinkStateUpdated() {}

    default void audioEngineMediaErrorDidOccur(String errorDetails) {}

    default void audioEngineStreamErrorDidOccur(String errorDetails) {}
}
