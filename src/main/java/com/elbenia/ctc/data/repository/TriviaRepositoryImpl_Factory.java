/*
 * Builds TriviaRepositoryImpl for Dagger from a SimpleRequestService provider: create() keeps the
 * provider, and get() resolves it and passes the service to newInstance(), which can also be
 * called directly with a ready service.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.SimpleRequestService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TriviaRepositoryImpl; each get() builds a new one from the providers.
 */
public final class TriviaRepositoryImpl_Factory implements Factory<TriviaRepositoryImpl> {
  private final Provider<SimpleRequestService> simpleRequestServiceProvider;

  public TriviaRepositoryImpl_Factory(Provider<SimpleRequestService> simpleRequestServiceProvider) {
    this.simpleRequestServiceProvider = simpleRequestServiceProvider;
  }

  @Override
  public TriviaRepositoryImpl get() {
    // The provider is called once per get(); an exception from it propagates and no repository is
    // returned.
    return newInstance(simpleRequestServiceProvider.get());
  }

  public static TriviaRepositoryImpl_Factory create(Provider<SimpleRequestService> simpleRequestServiceProvider) {
    return new TriviaRepositoryImpl_Factory(simpleRequestServiceProvider);
  }

  public static TriviaRepositoryImpl newInstance(SimpleRequestService simpleRequestService) {
    return new TriviaRepositoryImpl(simpleRequestService);
  }
}
