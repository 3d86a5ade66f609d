/*
 * Supplies NetworkConnectivityHelper2 objects through Dagger's Factory interface: each get() reads
 * a Context from the held provider and hands it to newInstance.
 */
package com.elbenia.ctc.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectivityHelper2_Factory implements Factory<NetworkConnectivityHelper2> {
  public final Provider<Context> contextProvider;

  public NetworkConnectivityHelper2_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectivityHelper2 get() {
    // Each call builds a new helper; whether the same Context is reused depends only on what the
    // provider returns.
    return newInstance(contextProvider.get());
  }

  public static NetworkConnectivityHelper2_Factory create(Provider<Context> contextProvider) {
    return new NetworkConnectivityHelper2_Factory(contextProvider);
  }

  public static NetworkConnectivityHelper2 newInstance(Context context) {
    return new NetworkConnectivityHelper2(context);
  }
}
