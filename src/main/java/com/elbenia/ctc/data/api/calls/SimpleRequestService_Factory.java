/*
 * Dagger's factory for SimpleRequestService, feeding it the app settings repository that
 * getSirenConfig reads the partner id from.
 */
package com.elbenia.ctc.data.api.calls;

import com.elbenia.ctc.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SimpleRequestService; the settings repository is fetched lazily at each
 * get(), not when the factory is created.
 */
public final class SimpleRequestService_Factory implements Factory<SimpleRequestService> {
  /**
   * Resolved at each get(), so a new service is built around whatever repository the binding
   * yields then.
   */
  public final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SimpleRequestService_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public SimpleRequestService get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SimpleRequestService_Factory create(
      Provider<AppSettingsRepository> appSettingsRepository) {
    return new SimpleRequestService_Factory(appSettingsRepository);
  }

  /**
   * Takes the repository itself; it is used when no provider is involved, and by get() after
   * resolving one.
   */
  public static SimpleRequestService newInstance(AppSettingsRepository appSettingsRepository) {
    return new SimpleRequestService(appSettingsRepository);
  }
}
