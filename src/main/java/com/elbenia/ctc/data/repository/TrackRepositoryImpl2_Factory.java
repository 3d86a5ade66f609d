package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.data.api.calls.SimpleRequestService2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TrackRepositoryImpl2; it combines the session service with
 * SimpleRequestService2, and both are resolved on every get().
 */
public final class TrackRepositoryImpl2_Factory implements Factory<TrackRepositoryImpl2> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public final Provider<SimpleRequestService2> simpleRequestService2Provider;

  public TrackRepositoryImpl2_Factory(Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SimpleRequestService2> simpleRequestService2Provider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.simpleRequestService2Provider = simpleRequestService2Provider;
  }

  @Override
  public TrackRepositoryImpl2 get() {
    return newInstance(apiSessionServiceProvider.get(), simpleRequestService2Provider.get());
  }

  public static TrackRepositoryImpl2_Factory create(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SimpleRequestService2> simpleRequestService2Provider) {
    return new TrackRepositoryImpl2_Factory(apiSessionServiceProvider, simpleRequestService2Provider);
  }

  /**
   * Argument order mirrors the TrackRepositoryImpl2 constructor.
   */
  public static TrackRepositoryImpl2 newInstance(ApiSessionService apiSessionService,
      SimpleRequestService2 simpleRequestService2) {
    return new TrackRepositoryImpl2(apiSessionService, simpleRequestService2);
  }
}
