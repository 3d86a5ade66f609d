/*
 * create() and the constructor bind a factory to a session-service provider, and newInstance runs
 * the repository constructor directly. get() chains them, asking the provider again each time it
 * is called.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SpecialProjectRepositoryImpl; get() never caches, so each call builds a new
 * repository around the provided session service.
 */
public final class SpecialProjectRepositoryImpl_Factory implements Factory<SpecialProjectRepositoryImpl> {
  /**
   * Public and final, so holders of the factory can read the provider but cannot replace it.
   */
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public SpecialProjectRepositoryImpl_Factory(
      Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public SpecialProjectRepositoryImpl get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static SpecialProjectRepositoryImpl_Factory create(
      Provider<ApiSessionService> apiSessionService) {
    return new SpecialProjectRepositoryImpl_Factory(apiSessionService);
  }

  /**
   * Takes a ready service and needs no provider.
   */
  public static SpecialProjectRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new SpecialProjectRepositoryImpl(apiSessionService);
  }
}
