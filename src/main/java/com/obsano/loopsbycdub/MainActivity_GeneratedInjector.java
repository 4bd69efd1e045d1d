/*
 * Hilt_MainActivity casts its component to this type to inject MainActivity's fields.
 */
package com.obsano.loopsbycdub;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
