/*
 * create() binds an ApiSessionService provider to a new factory, and get() asks it for a service
 * each time before newInstance runs the constructor. The factory keeps no instance, so any sharing
 * of one repository has to come from outside it.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LentaRepositoryImpl; each get() builds a new one from the providers.
 */
public final class LentaRepositoryImpl_Factory implements Factory<LentaRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  public LentaRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public LentaRepositoryImpl get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static LentaRepositoryImpl_Factory create(Provider<ApiSessionService> apiSessionServiceProvider) {
    return new LentaRepositoryImpl_Factory(apiSessionServiceProvider);
  }

  public static LentaRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new LentaRepositoryImpl(apiSessionService);
  }
}
