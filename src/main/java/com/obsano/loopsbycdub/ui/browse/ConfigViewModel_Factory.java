/*
 * Creates ConfigViewModel instances for Dagger from a provider of ConfigRepository. get resolves
 * that provider on each call and passes the repository to newInstance, so each call yields a new
 * view model. create only wraps the provider and resolves nothing.
 */
package com.obsano.loopsbycdub.ui.browse;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigViewModel_Factory implements Factory<ConfigViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public ConfigViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigViewModel get() {
    return newInstance(configRepositoryProvider.get());
  }

  public static ConfigViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider) {
    return new ConfigViewModel_Factory(configRepositoryProvider);
  }

  public static ConfigViewModel newInstance(ConfigRepository configRepository) {
    return new ConfigViewModel(configRepository);
  }
}
