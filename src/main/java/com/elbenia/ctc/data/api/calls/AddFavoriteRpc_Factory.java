/*
 * Supplies AddFavoriteRpc objects from one ApiSession provider: get asks the provider for a
 * session on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AddFavoriteRpc; each get() builds a new one from the providers.
 */
public final class AddFavoriteRpc_Factory implements Factory<AddFavoriteRpc> {
  private final Provider<ApiSession> apiSessionProvider;

  public AddFavoriteRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public AddFavoriteRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static AddFavoriteRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new AddFavoriteRpc_Factory(apiSessionProvider);
  }

  /**
   * Usable without a provider when the session is already at hand.
   */
  public static AddFavoriteRpc newInstance(ApiSession apiSession) {
    return new AddFavoriteRpc(apiSession);
  }
}
