package com.elbenia.ctc.data.api.calls;

import com.elbenia.ctc.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SimpleRequestService2; the settings repository is fetched lazily at each
 * get(), not when the factory is created.
 */
public final class SimpleRequestService2_Factory implements Factory<SimpleRequestService2> {
  public final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SimpleRequestService2_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public SimpleRequestService2 get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SimpleRequestService2_Factory create(
      Provider<AppSettingsRepository> appSettingsRepository) {
    return new SimpleRequestService2_Factory(appSettingsRepository);
  }

  public static SimpleRequestService2 newInstance(AppSettingsRepository appSettingsRepository) {
    return new SimpleRequestService2(appSettingsRepository);
  }
}
