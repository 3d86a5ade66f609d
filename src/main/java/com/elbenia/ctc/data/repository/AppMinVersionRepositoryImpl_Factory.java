/*
 * create() wraps a SimpleRequestService provider in a factory. Each get() asks that provider for a
 * service and passes it to newInstance, which runs the constructor directly. Whether repositories
 * share one service is therefore up to the provider, not the factory.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.SimpleRequestService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AppMinVersionRepositoryImpl; each get() builds a new one from the providers.
 */
public final class AppMinVersionRepositoryImpl_Factory implements Factory<AppMinVersionRepositoryImpl> {
  private final Provider<SimpleRequestService> simpleRequestServiceProvider;

  public AppMinVersionRepositoryImpl_Factory(Provider<SimpleRequestService> simpleRequestServiceProvider) {
    this.simpleRequestServiceProvider = simpleRequestServiceProvider;
  }

  @Override
  public AppMinVersionRepositoryImpl get() {
    return newInstance(simpleRequestServiceProvider.get());
  }

  public static AppMinVersionRepositoryImpl_Factory create(Provider<SimpleRequestService> simpleRequestServiceProvider) {
    return new AppMinVersionRepositoryImpl_Factory(simpleRequestServiceProvider);
  }

  /**
   * Takes the service itself, so a caller that already holds one needs no provider.
   */
  public static AppMinVersionRepositoryImpl newInstance(SimpleRequestService simpleRequestService) {
    return new AppMinVersionRepositoryImpl(simpleRequestService);
  }
}
