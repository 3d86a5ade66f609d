/*
 * Creates RegisterEmailRpc objects for Dagger from an ApiAnonymous provider, which is the only
 * state the factory holds.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterEmailRpc_Factory implements Factory<RegisterEmailRpc> {
  public final Provider<ApiAnonymous> apiAnonymousProvider;

  public RegisterEmailRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public RegisterEmailRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  public static RegisterEmailRpc_Factory create(Provider<ApiAnonymous> apiAnonymous) {
    return new RegisterEmailRpc_Factory(apiAnonymous);
  }

  /**
   * Lets a caller that already holds an ApiAnonymous build the object directly, without providers;
   * get() also goes through this method.
   */
  public static RegisterEmailRpc newInstance(ApiAnonymous apiAnonymous) {
    return new RegisterEmailRpc(apiAnonymous);
  }
}
