/*
 * Builds LoginDeviceRpc on the ApiAnonymous client rather than ApiSession, so a refused device
 * login is not caught by ApiSession's 401 renewal and does not start another one. get() reads the
 * provider each time it runs.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoginDeviceRpc; each get() builds a new one from the providers.
 */
public final class LoginDeviceRpc_Factory implements Factory<LoginDeviceRpc> {
  private final Provider<ApiAnonymous> apiAnonymousProvider;

  public LoginDeviceRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public LoginDeviceRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static LoginDeviceRpc_Factory create(Provider<ApiAnonymous> apiAnonymousProvider) {
    return new LoginDeviceRpc_Factory(apiAnonymousProvider);
  }

  public static LoginDeviceRpc newInstance(ApiAnonymous apiAnonymous) {
    return new LoginDeviceRpc(apiAnonymous);
  }
}
