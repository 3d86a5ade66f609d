/*
 * create() binds an ApiSessionService provider to a new factory; get() asks that provider at each
 * call and passes the service to newInstance, which runs the constructor. The repository holds
 * nothing but that service, so instances from repeated get() calls behave alike.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ContinueProjectsRepositoryImpl; each get() builds a new one from the providers.
 */
public final class ContinueProjectsRepositoryImpl_Factory implements Factory<ContinueProjectsRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  public ContinueProjectsRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public ContinueProjectsRepositoryImpl get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static ContinueProjectsRepositoryImpl_Factory create(Provider<ApiSessionService> apiSessionServiceProvider) {
    return new ContinueProjectsRepositoryImpl_Factory(apiSessionServiceProvider);
  }

  /**
   * Lets a caller that already has a service build the repository without a provider.
   */
  public static ContinueProjectsRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new ContinueProjectsRepositoryImpl(apiSessionService);
  }
}
