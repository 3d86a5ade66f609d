/*
 * Supplies the ApiAnonymous client to LoginSocialTokenRpc, which passes it on to the
 * LoginSocialRpc it delegates to. Token logins therefore go out on the anonymous client and not
 * through ApiSession's 401 renewal. The provider is resolved in get(), not at construction.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoginSocialTokenRpc; each get() builds a new one from the providers.
 */
public final class LoginSocialTokenRpc_Factory implements Factory<LoginSocialTokenRpc> {
  private final Provider<ApiAnonymous> apiAnonymousProvider;

  public LoginSocialTokenRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public LoginSocialTokenRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static LoginSocialTokenRpc_Factory create(Provider<ApiAnonymous> apiAnonymousProvider) {
    return new LoginSocialTokenRpc_Factory(apiAnonymousProvider);
  }

  public static LoginSocialTokenRpc newInstance(ApiAnonymous apiAnonymous) {
    return new LoginSocialTokenRpc(apiAnonymous);
  }
}
