/*
 * Builds TrackRepositoryImpl for Dagger from two providers. create() or the constructor stores
 * them, and get() asks each provider for a value and hands both to newInstance(), which calls the
 * repository's constructor. newInstance() can also build a repository from objects that are
 * already at hand, with no providers involved.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.data.api.calls.SimpleRequestService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TrackRepositoryImpl; it combines the session service with
 * SimpleRequestService, and both are resolved on every get().
 */
public final class TrackRepositoryImpl_Factory implements Factory<TrackRepositoryImpl> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public final Provider<SimpleRequestService> simpleRequestService2Provider;

  public TrackRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SimpleRequestService> simpleRequestService2Provider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.simpleRequestService2Provider = simpleRequestService2Provider;
  }

  @Override
  public TrackRepositoryImpl get() {
    // Java evaluates the arguments left to right, so the session provider is asked first; if it
    // throws, the request-service provider is never called and no repository is built.
    return newInstance(apiSessionServiceProvider.get(), simpleRequestService2Provider.get());
  }

  public static TrackRepositoryImpl_Factory create(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SimpleRequestService> simpleRequestService2Provider) {
    // The providers are only stored here, not called, so nothing is resolved until the first
    // get().
    return new TrackRepositoryImpl_Factory(apiSessionServiceProvider, simpleRequestService2Provider);
  }

  /**
   * Argument order mirrors the TrackRepositoryImpl constructor.
   */
  public static TrackRepositoryImpl newInstance(ApiSessionService apiSessionService,
      SimpleRequestService simpleRequestService2) {
    return new TrackRepositoryImpl(apiSessionService, simpleRequestService2);
  }
}
