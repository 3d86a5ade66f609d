/*
 * Builds ProvidersResource on ApiAnonymous, so listing social providers does not go through
 * ApiSession's token renewal. The provider is only read in get(), and newInstance takes an
 * ApiAnonymous already at hand.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProvidersResource; each get() builds a new one from the providers.
 */
public final class ProvidersResource_Factory implements Factory<ProvidersResource> {
  private final Provider<ApiAnonymous> apiAnonymousProvider;

  public ProvidersResource_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public ProvidersResource get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static ProvidersResource_Factory create(Provider<ApiAnonymous> apiAnonymousProvider) {
    return new ProvidersResource_Factory(apiAnonymousProvider);
  }

  public static ProvidersResource newInstance(ApiAnonymous apiAnonymous) {
    return new ProvidersResource(apiAnonymous);
  }
}
