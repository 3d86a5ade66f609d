/*
 * Builds LogoutRpc on ApiSession, so ending the session is sent with the current access token. A
 * 401 on logout still goes through ApiSession's renewal before the call is sent again. The
 * provider is read only inside get().
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LogoutRpc; each get() builds a new one from the providers.
 */
public final class LogoutRpc_Factory implements Factory<LogoutRpc> {
  private final Provider<ApiSession> apiSessionProvider;

  public LogoutRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public LogoutRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static LogoutRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new LogoutRpc_Factory(apiSessionProvider);
  }

  public static LogoutRpc newInstance(ApiSession apiSession) {
    return new LogoutRpc(apiSession);
  }
}
