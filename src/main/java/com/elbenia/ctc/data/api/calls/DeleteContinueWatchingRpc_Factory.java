/*
 * Builds DeleteContinueWatchingRpc on ApiSession, so each removal from continue-watching carries
 * the session token and is sent again after a 401 renewal. The provider is only stored, and is
 * read when get() runs.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeleteContinueWatchingRpc; each get() builds a new one from the providers.
 */
public final class DeleteContinueWatchingRpc_Factory implements Factory<DeleteContinueWatchingRpc> {
  private final Provider<ApiSession> apiSessionProvider;

  public DeleteContinueWatchingRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public DeleteContinueWatchingRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static DeleteContinueWatchingRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new DeleteContinueWatchingRpc_Factory(apiSessionProvider);
  }

  /**
   * Takes a ready ApiSession and skips the provider.
   */
  public static DeleteContinueWatchingRpc newInstance(ApiSession apiSession) {
    return new DeleteContinueWatchingRpc(apiSession);
  }
}
