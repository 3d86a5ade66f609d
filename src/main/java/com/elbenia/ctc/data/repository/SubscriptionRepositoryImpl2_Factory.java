/*
 * Builds SubscriptionRepositoryImpl2 for Dagger from a single ApiSessionService provider and
 * constructs a new repository on each get() call.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepositoryImpl2_Factory implements Factory<SubscriptionRepositoryImpl2> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public SubscriptionRepositoryImpl2_Factory(
      Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public SubscriptionRepositoryImpl2 get() {
    // The provider is asked on every get(), so whether repositories share one ApiSessionService
    // depends on how that provider is bound, not on this factory.
    return newInstance(apiSessionServiceProvider.get());
  }

  public static SubscriptionRepositoryImpl2_Factory create(
      Provider<ApiSessionService> apiSessionService) {
    return new SubscriptionRepositoryImpl2_Factory(apiSessionService);
  }

  public static SubscriptionRepositoryImpl2 newInstance(ApiSessionService apiSessionService) {
    return new SubscriptionRepositoryImpl2(apiSessionService);
  }
}
