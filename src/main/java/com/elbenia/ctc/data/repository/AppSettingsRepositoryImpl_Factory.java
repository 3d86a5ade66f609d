/*
 * create() binds an ApiAnonymousService provider to a new factory, and get() asks that provider
 * again before passing the service to newInstance. Each get() gives a separate repository, so
 * settings fetched through one instance are not seen by another.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiAnonymousService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AppSettingsRepositoryImpl; each get() builds a new one from the providers.
 */
public final class AppSettingsRepositoryImpl_Factory implements Factory<AppSettingsRepositoryImpl> {
  private final Provider<ApiAnonymousService> apiAnonymousServiceProvider;

  public AppSettingsRepositoryImpl_Factory(Provider<ApiAnonymousService> apiAnonymousServiceProvider) {
    this.apiAnonymousServiceProvider = apiAnonymousServiceProvider;
  }

  @Override
  public AppSettingsRepositoryImpl get() {
    return newInstance(apiAnonymousServiceProvider.get());
  }

  public static AppSettingsRepositoryImpl_Factory create(Provider<ApiAnonymousService> apiAnonymousServiceProvider) {
    return new AppSettingsRepositoryImpl_Factory(apiAnonymousServiceProvider);
  }

  /**
   * Calls the constructor directly, with no provider involved.
   */
  public static AppSettingsRepositoryImpl newInstance(ApiAnonymousService apiAnonymousService) {
    return new AppSettingsRepositoryImpl(apiAnonymousService);
  }
}
