/*
 * Dagger component entry point that injects a given BrowseFragment's dependencies.
 */
package com.obsano.loopsbycdub.ui.browse;

public interface BrowseFragment_GeneratedInjector {
  void injectBrowseFragment(BrowseFragment browseFragment);
}
