/*
 * create() binds an ApiSessionService provider to a new factory, and get() asks it for a service
 * on each call before newInstance runs the constructor. The repository keeps no state, so
 * instances from repeated get() calls behave alike given the same service.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SearchRepositoryImpl; each get() builds a new one from the providers.
 */
public final class SearchRepositoryImpl_Factory implements Factory<SearchRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  public SearchRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public SearchRepositoryImpl get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static SearchRepositoryImpl_Factory create(Provider<ApiSessionService> apiSessionServiceProvider) {
    return new SearchRepositoryImpl_Factory(apiSessionServiceProvider);
  }

  /**
   * Skips the provider when a service is already at hand.
   */
  public static SearchRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new SearchRepositoryImpl(apiSessionService);
  }
}
