/*
 * Declares the method the dependency graph uses to inject a SettingsFragment's members.
 */
package com.obsano.loopsbycdub.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
