/*
 * Produces ResetPasswordRpc objects for Dagger from an ApiAnonymous provider and creates a new one
 * on each get() call.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordRpc_Factory implements Factory<ResetPasswordRpc> {
  public final Provider<ApiAnonymous> apiAnonymousProvider;

  public ResetPasswordRpc_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public ResetPasswordRpc get() {
    return newInstance(apiAnonymousProvider.get());
  }

  /**
   * Wraps the constructor and stores the provider as given without calling it, so nothing is
   * resolved until get().
   */
  public static ResetPasswordRpc_Factory create(Provider<ApiAnonymous> apiAnonymous) {
    return new ResetPasswordRpc_Factory(apiAnonymous);
  }

  public static ResetPasswordRpc newInstance(ApiAnonymous apiAnonymous) {
    return new ResetPasswordRpc(apiAnonymous);
  }
}
