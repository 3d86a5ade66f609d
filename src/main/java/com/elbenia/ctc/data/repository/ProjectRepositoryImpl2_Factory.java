package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProjectRepositoryImpl2; get() never caches, so each call builds a new
 * repository around the provided session service.
 */
public final class ProjectRepositoryImpl2_Factory implements Factory<ProjectRepositoryImpl2> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public ProjectRepositoryImpl2_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public ProjectRepositoryImpl2 get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static ProjectRepositoryImpl2_Factory create(
      Provider<ApiSessionService> apiSessionService) {
    return new ProjectRepositoryImpl2_Factory(apiSessionService);
  }

  /**
   * Builds directly without a provider, for callers that already hold an ApiSessionService.
   */
  public static ProjectRepositoryImpl2 newInstance(ApiSessionService apiSessionService) {
    return new ProjectRepositoryImpl2(apiSessionService);
  }
}
