/*
 * Wires LoginSocialCodeRpc to ApiAnonymous, so a code login sits outside ApiSession's renewal on
 * 401. The factory stores the provider and resolves it only when get() is called.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoginSocialCodeRpc; each get() builds a new one from the providers.
 */
public final class LoginSocialCodeRpc_Factory implements Factory<LoginSocialCodeRpc> {
  private final Provider<ApiAnonymous> apiAnonymousProvider;

  public LoginSocialCodeRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public LoginSocialCodeRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static LoginSocialCodeRpc_Factory create(Provider<ApiAnonymous> apiAnonymousProvider) {
    return new LoginSocialCodeRpc_Factory(apiAnonymousProvider);
  }

  /**
   * A direct builder for callers that already hold an ApiAnonymous.
   */
  public static LoginSocialCodeRpc newInstance(ApiAnonymous apiAnonymous) {
    return new LoginSocialCodeRpc(apiAnonymous);
  }
}
