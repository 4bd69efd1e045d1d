/*
 * Hilt_MainApplication casts its component to this type to inject MainApplication's fields.
 */
package com.obsano.loopsbycdub;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
