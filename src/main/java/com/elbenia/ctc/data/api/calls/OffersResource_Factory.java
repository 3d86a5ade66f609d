/*
 * Gives OffersResource the ApiSession client, so the offers are read with the session token and
 * read again after a 401 renewal. get() resolves the provider each time it is called, while
 * newInstance takes a ready client instead.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for OffersResource; each get() builds a new one from the providers.
 */
public final class OffersResource_Factory implements Factory<OffersResource> {
  private final Provider<ApiSession> apiSessionProvider;

  public OffersResource_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public OffersResource get() {
    return newInstance(apiSessionProvider.get());
  }

  public static OffersResource_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new OffersResource_Factory(apiSessionProvider);
  }

  public static OffersResource newInstance(ApiSession apiSession) {
    return new OffersResource(apiSession);
  }
}
