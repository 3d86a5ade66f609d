/*
 * Dagger's factory for TvProgramRpc over an ApiSession.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TvProgramRpc; each get() builds a new one from the providers.
 */
public final class TvProgramRpc_Factory implements Factory<TvProgramRpc> {
  /**
   * Kept as a provider so the session is resolved only when get() runs, not when the factory is
   * made.
   */
  private final Provider<ApiSession> apiSessionProvider;

  public TvProgramRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public TvProgramRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static TvProgramRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new TvProgramRpc_Factory(apiSessionProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a session.
   */
  public static TvProgramRpc newInstance(ApiSession apiSession) {
    return new TvProgramRpc(apiSession);
  }
}
