/*
 * Creates ConfigRepository instances for Dagger from a provider of ConfigDao. get resolves the
 * provider on each call and hands the DAO to newInstance, while create only wraps the provider.
 * newInstance builds the repository directly from an existing DAO.
 */
package com.obsano.loopsbycdub.ui.browse;

import com.obsano.loopsbycdub.roomcontroller.ConfigDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<ConfigDao> configDaoProvider;

  public ConfigRepository_Factory(Provider<ConfigDao> configDaoProvider) {
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public ConfigRepository get() {
    return newInstance(configDaoProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<ConfigDao> configDaoProvider) {
    return new ConfigRepository_Factory(configDaoProvider);
  }

  public static ConfigRepository newInstance(ConfigDao configDao) {
    return new ConfigRepository(configDao);
  }
}
