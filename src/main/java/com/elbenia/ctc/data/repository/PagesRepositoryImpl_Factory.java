/*
 * create() binds an ApiSessionService provider to a new factory; get() asks it on each call and
 * hands the service to newInstance, which runs the constructor. The factory keeps no instance of
 * its own, so a single shared repository has to come from whatever holds the factory.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PagesRepositoryImpl; each get() builds a new one from the providers.
 */
public final class PagesRepositoryImpl_Factory implements Factory<PagesRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  public PagesRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public PagesRepositoryImpl get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static PagesRepositoryImpl_Factory create(Provider<ApiSessionService> apiSessionServiceProvider) {
    return new PagesRepositoryImpl_Factory(apiSessionServiceProvider);
  }

  public static PagesRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new PagesRepositoryImpl(apiSessionService);
  }
}
