/*
 * Lets Dagger obtain the auth OkHttpClient through NetworkModule. create() wraps the module, and
 * get() calls it through the static method with a null check.
 */
package com.elbenia.ctc.data.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the OkHttpClient of the auth Retrofit; a scope around it keeps one.
 */
public final class NetworkModule_ProvideAuthClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideAuthClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call runs the module method again, which creates a new OkHttpClient.
    return provideAuthClient(module);
  }

  public static NetworkModule_ProvideAuthClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAuthClientFactory(module);
  }

  public static OkHttpClient provideAuthClient(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthClient());
  }
}
