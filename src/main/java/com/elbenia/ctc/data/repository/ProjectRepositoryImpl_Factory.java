/*
 * create() and the constructor bind a factory to a session-service provider, and newInstance runs
 * the repository constructor directly. get() joins the two, asking the provider again on each
 * call.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProjectRepositoryImpl; get() never caches, so each call builds a new
 * repository around the provided session service.
 */
public final class ProjectRepositoryImpl_Factory implements Factory<ProjectRepositoryImpl> {
  /**
   * Public, so code holding the factory can reach the provider it was given; it is set once and
   * never changes.
   */
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public ProjectRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public ProjectRepositoryImpl get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static ProjectRepositoryImpl_Factory create(
      Provider<ApiSessionService> apiSessionService) {
    return new ProjectRepositoryImpl_Factory(apiSessionService);
  }

  public static ProjectRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new ProjectRepositoryImpl(apiSessionService);
  }
}
