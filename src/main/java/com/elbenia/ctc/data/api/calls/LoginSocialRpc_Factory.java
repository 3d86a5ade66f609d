/*
 * Supplies LoginSocialRpc objects through Dagger's Factory interface and wires in an ApiAnonymous.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginSocialRpc_Factory implements Factory<LoginSocialRpc> {
  public final Provider<ApiAnonymous> apiAnonymousProvider;

  public LoginSocialRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public LoginSocialRpc get() {
    // The dependency is fetched on every call rather than once at construction, so a null provider
    // only fails here, with a NullPointerException.
    return newInstance(apiAnonymousProvider.get());
  }

  public static LoginSocialRpc_Factory create(Provider<ApiAnonymous> apiAnonymous) {
    return new LoginSocialRpc_Factory(apiAnonymous);
  }

  public static LoginSocialRpc newInstance(ApiAnonymous apiAnonymous) {
    return new LoginSocialRpc(apiAnonymous);
  }
}
