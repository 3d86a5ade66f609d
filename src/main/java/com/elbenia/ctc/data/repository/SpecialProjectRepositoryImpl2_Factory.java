package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SpecialProjectRepositoryImpl2; get() never caches, so each call builds a new
 * repository around the provided session service.
 */
public final class SpecialProjectRepositoryImpl2_Factory implements Factory<SpecialProjectRepositoryImpl2> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public SpecialProjectRepositoryImpl2_Factory(
      Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public SpecialProjectRepositoryImpl2 get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static SpecialProjectRepositoryImpl2_Factory create(
      Provider<ApiSessionService> apiSessionService) {
    return new SpecialProjectRepositoryImpl2_Factory(apiSessionService);
  }

  /**
   * Builds directly without a provider, for callers that already hold an ApiSessionService.
   */
  public static SpecialProjectRepositoryImpl2 newInstance(ApiSessionService apiSessionService) {
    return new SpecialProjectRepositoryImpl2(apiSessionService);
  }
}
