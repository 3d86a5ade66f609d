/*
 * Dagger's factory for SpecialButtonRpc, built over an ApiSession.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SpecialButtonRpc; each get() builds a new one from the providers.
 */
public final class SpecialButtonRpc_Factory implements Factory<SpecialButtonRpc> {
  /**
   * Read once per get(); the factory itself keeps no instance, so nothing is cached here.
   */
  private final Provider<ApiSession> apiSessionProvider;

  public SpecialButtonRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public SpecialButtonRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static SpecialButtonRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new SpecialButtonRpc_Factory(apiSessionProvider);
  }

  /**
   * Static construction path, used when a session is already in hand instead of a provider.
   */
  public static SpecialButtonRpc newInstance(ApiSession apiSession) {
    return new SpecialButtonRpc(apiSession);
  }
}
