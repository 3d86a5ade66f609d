/*
 * Builds PlayerConfigResource on ApiSession, so player configs are read with the current access
 * token, and a 401 renews the session before the read is sent again. The stored provider is asked
 * for the client only when get() runs.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PlayerConfigResource; each get() builds a new one from the providers.
 */
public final class PlayerConfigResource_Factory implements Factory<PlayerConfigResource> {
  private final Provider<ApiSession> apiSessionProvider;

  public PlayerConfigResource_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public PlayerConfigResource get() {
    return newInstance(apiSessionProvider.get());
  }

  public static PlayerConfigResource_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new PlayerConfigResource_Factory(apiSessionProvider);
  }

  public static PlayerConfigResource newInstance(ApiSession apiSession) {
    return new PlayerConfigResource(apiSession);
  }
}
