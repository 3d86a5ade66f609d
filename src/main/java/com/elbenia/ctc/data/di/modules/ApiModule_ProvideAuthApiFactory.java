/*
 * Lets Dagger obtain AuthApi by calling ApiModule. create() stores the module and the Retrofit
 * provider, and get() reads the provider on each call and routes the result through the static
 * provideAuthApi.
 */
package com.elbenia.ctc.data.di.modules;

import com.elbenia.ctc.data.api.calls.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that makes the AuthApi of the auth Retrofit through ApiModule.
 */
public final class ApiModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAuthApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // Nothing is cached here, so each call creates a new proxy from the current Retrofit.
    return provideAuthApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAuthApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAuthApiFactory(module, retrofitProvider);
  }

  public static AuthApi provideAuthApi(ApiModule instance, Retrofit retrofit) {
    // A null result from the module is turned into a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthApi(retrofit));
  }
}
