/*
 * Dagger's factory for TrackProgressInfoRpc, which keeps the session it is given and builds its
 * progress calls from it per track mode.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TrackProgressInfoRpc; each get() builds a new one from the providers.
 */
public final class TrackProgressInfoRpc_Factory implements Factory<TrackProgressInfoRpc> {
  private final Provider<ApiSession> apiSessionProvider;

  public TrackProgressInfoRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public TrackProgressInfoRpc get() {
    // Builds a fresh holder on each call, with the session taken from the provider at that moment.
    return newInstance(apiSessionProvider.get());
  }

  public static TrackProgressInfoRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new TrackProgressInfoRpc_Factory(apiSessionProvider);
  }

  public static TrackProgressInfoRpc newInstance(ApiSession apiSession) {
    return new TrackProgressInfoRpc(apiSession);
  }
}
