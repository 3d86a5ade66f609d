/*
 * Dagger's factory for SendReceiptRpc, wiring it to the ApiSession that its provider yields.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SendReceiptRpc; each get() builds a new one from the providers.
 */
public final class SendReceiptRpc_Factory implements Factory<SendReceiptRpc> {
  /**
   * Asked at each get(), so whether calls share one session depends on how ApiSession is bound.
   */
  private final Provider<ApiSession> apiSessionProvider;

  public SendReceiptRpc_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public SendReceiptRpc get() {
    return newInstance(apiSessionProvider.get());
  }

  public static SendReceiptRpc_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new SendReceiptRpc_Factory(apiSessionProvider);
  }

  /**
   * Builds the call from a ready session without a provider, for callers that already hold one.
   */
  public static SendReceiptRpc newInstance(ApiSession apiSession) {
    return new SendReceiptRpc(apiSession);
  }
}
