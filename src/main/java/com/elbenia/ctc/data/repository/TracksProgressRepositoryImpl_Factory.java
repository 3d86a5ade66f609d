/*
 * Builds TracksProgressRepositoryImpl for Dagger from one ApiSessionService provider. create()
 * only stores the provider, while get() resolves it and passes the service to newInstance(), which
 * is the plain constructor call.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TracksProgressRepositoryImpl; each get() builds a new one from the providers.
 */
public final class TracksProgressRepositoryImpl_Factory implements Factory<TracksProgressRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  public TracksProgressRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public TracksProgressRepositoryImpl get() {
    // The provider is asked again on every call, so whether two repositories share one session
    // service depends on the scope of that binding.
    return newInstance(apiSessionServiceProvider.get());
  }

  public static TracksProgressRepositoryImpl_Factory create(Provider<ApiSessionService> apiSessionServiceProvider) {
    return new TracksProgressRepositoryImpl_Factory(apiSessionServiceProvider);
  }

  public static TracksProgressRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new TracksProgressRepositoryImpl(apiSessionService);
  }
}
