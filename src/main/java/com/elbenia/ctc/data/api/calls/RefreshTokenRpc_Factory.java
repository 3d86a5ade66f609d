/*
 * Builds RefreshTokenRpc on ApiAnonymous rather than ApiSession, so a refresh the server refuses
 * with 401 is not itself caught by ApiSession's retry and renewal. The provider is resolved each
 * time get() runs.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RefreshTokenRpc; each get() builds a new one from the providers.
 */
public final class RefreshTokenRpc_Factory implements Factory<RefreshTokenRpc> {
  private final Provider<ApiAnonymous> apiAnonymousProvider;

  public RefreshTokenRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public RefreshTokenRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static RefreshTokenRpc_Factory create(Provider<ApiAnonymous> apiAnonymousProvider) {
    return new RefreshTokenRpc_Factory(apiAnonymousProvider);
  }

  public static RefreshTokenRpc newInstance(ApiAnonymous apiAnonymous) {
    return new RefreshTokenRpc(apiAnonymous);
  }
}
