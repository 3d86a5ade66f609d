/*
 * Builds LoginEmailRpc objects for Dagger. get() asks the stored ApiAnonymous provider for a
 * dependency and passes it to newInstance, so each call constructs a new LoginEmailRpc, and no
 * instance is cached here.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginEmailRpc_Factory implements Factory<LoginEmailRpc> {
  public final Provider<ApiAnonymous> apiAnonymousProvider;

  public LoginEmailRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public LoginEmailRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static LoginEmailRpc_Factory create(Provider<ApiAnonymous> apiAnonymous) {
    return new LoginEmailRpc_Factory(apiAnonymous);
  }

  public static LoginEmailRpc newInstance(ApiAnonymous apiAnonymous) {
    return new LoginEmailRpc(apiAnonymous);
  }
}
