package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TvProgramsImplRepository2; get() never caches, so each call builds a new
 * repository around the provided session service.
 */
public final class TvProgramsImplRepository2_Factory implements Factory<TvProgramsImplRepository2> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public TvProgramsImplRepository2_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public TvProgramsImplRepository2 get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static TvProgramsImplRepository2_Factory create(
      Provider<ApiSessionService> apiSessionService) {
    return new TvProgramsImplRepository2_Factory(apiSessionService);
  }

  /**
   * Builds directly without a provider, for callers that already hold an ApiSessionService.
   */
  public static TvProgramsImplRepository2 newInstance(ApiSessionService apiSessionService) {
    return new TvProgramsImplRepository2(apiSessionService);
  }
}
