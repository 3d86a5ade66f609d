/*
 * Dagger's factory for WidgetsLentaRpc, the feed paging call over an ApiSession.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for WidgetsLentaRpc; each get() builds a new one from the providers.
 */
public final class WidgetsLentaRpc_Factory implements Factory<WidgetsLentaRpc> {
  private final Provider<ApiSession> apiSessionProvider;

  public WidgetsLentaRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public WidgetsLentaRpc get() {
    // The provider is queried on every call, so whether instances share a session depends on its
    // binding.
    return newInstance(apiSessionProvider.get());
  }

  public static WidgetsLentaRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new WidgetsLentaRpc_Factory(apiSessionProvider);
  }

  /**
   * Direct construction from a session.
   */
  public static WidgetsLentaRpc newInstance(ApiSession apiSession) {
    return new WidgetsLentaRpc(apiSession);
  }
}
