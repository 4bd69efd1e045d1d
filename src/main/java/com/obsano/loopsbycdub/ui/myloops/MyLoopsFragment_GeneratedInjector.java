/*
 * Declares the hook through which MyLoopsFragment receives its injected dependencies.
 */
package com.obsano.loopsbycdub.ui.myloops;

public interface MyLoopsFragment_GeneratedInjector {
  void injectMyLoopsFragment(MyLoopsFragment myLoopsFragment);
}
