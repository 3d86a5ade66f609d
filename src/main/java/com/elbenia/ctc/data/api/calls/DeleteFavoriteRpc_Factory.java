/*
 * Hands DeleteFavoriteRpc the ApiSession client, so removing favourites goes out with the
 * session's token header and is renewed on a 401. The ApiSession is fetched from the provider when
 * get() runs, not when the factory is made.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeleteFavoriteRpc; each get() builds a new one from the providers.
 */
public final class DeleteFavoriteRpc_Factory implements Factory<DeleteFavoriteRpc> {
  private final Provider<ApiSession> apiSessionProvider;

  public DeleteFavoriteRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public DeleteFavoriteRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static DeleteFavoriteRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new DeleteFavoriteRpc_Factory(apiSessionProvider);
  }

  public static DeleteFavoriteRpc newInstance(ApiSession apiSession) {
    return new DeleteFavoriteRpc(apiSession);
  }
}
