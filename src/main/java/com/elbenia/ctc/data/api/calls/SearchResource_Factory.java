/*
 * Builds SearchResource on ApiSession, so searches carry the session token and are sent again
 * after a 401 renewal. The provider is resolved only when get() runs, and newInstance takes a
 * ready client.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SearchResource; each get() builds a new one from the providers.
 */
public final class SearchResource_Factory implements Factory<SearchResource> {
  private final Provider<ApiSession> apiSessionProvider;

  public SearchResource_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public SearchResource get() {
    return newInstance(apiSessionProvider.get());
  }

  public static SearchResource_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new SearchResource_Factory(apiSessionProvider);
  }

  public static SearchResource newInstance(ApiSession apiSession) {
    return new SearchResource(apiSession);
  }
}
