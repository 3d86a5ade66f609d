/*
 * Builds SeasonTracksRpc on ApiSession: its calls decode into a list of AllTracks and carry the
 * session token, and a 401 renews the session before the call is sent again. The provider is
 * resolved only inside get().
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SeasonTracksRpc; each get() builds a new one from the providers.
 */
public final class SeasonTracksRpc_Factory implements Factory<SeasonTracksRpc> {
  private final Provider<ApiSession> apiSessionProvider;

  public SeasonTracksRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public SeasonTracksRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static SeasonTracksRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new SeasonTracksRpc_Factory(apiSessionProvider);
  }

  public static SeasonTracksRpc newInstance(ApiSession apiSession) {
    return new SeasonTracksRpc(apiSession);
  }
}
