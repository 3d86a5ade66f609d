/*
 * Builds TvProgramsImplRepository for Dagger from one ApiSessionService provider; create() wraps
 * the provider, and get() ends in newInstance(), the direct constructor call.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TvProgramsImplRepository; get() never caches, so each call builds a new
 * repository around the provided session service.
 */
public final class TvProgramsImplRepository_Factory implements Factory<TvProgramsImplRepository> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public TvProgramsImplRepository_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public TvProgramsImplRepository get() {
    // This class does not apply the repository's @Singleton scope; under Dagger, the component
    // that holds the factory caches a scoped binding.
    return newInstance(apiSessionServiceProvider.get());
  }

  public static TvProgramsImplRepository_Factory create(
      Provider<ApiSessionService> apiSessionService) {
    return new TvProgramsImplRepository_Factory(apiSessionService);
  }

  public static TvProgramsImplRepository newInstance(ApiSessionService apiSessionService) {
    return new TvProgramsImplRepository(apiSessionService);
  }
}
