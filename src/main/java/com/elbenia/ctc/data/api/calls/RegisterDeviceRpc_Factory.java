/*
 * Builds RegisterDeviceRpc on ApiAnonymous, so the 409 for an already registered device, or any
 * other refusal, is handled without ApiSession's 401 renewal. The provider is asked for the client
 * only in get().
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RegisterDeviceRpc; each get() builds a new one from the providers.
 */
public final class RegisterDeviceRpc_Factory implements Factory<RegisterDeviceRpc> {
  private final Provider<ApiAnonymous> apiAnonymousProvider;

  public RegisterDeviceRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public RegisterDeviceRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static RegisterDeviceRpc_Factory create(Provider<ApiAnonymous> apiAnonymousProvider) {
    return new RegisterDeviceRpc_Factory(apiAnonymousProvider);
  }

  public static RegisterDeviceRpc newInstance(ApiAnonymous apiAnonymous) {
    return new RegisterDeviceRpc(apiAnonymous);
  }
}
