/*
 * Supplies a Retrofit instance to a Dagger graph by resolving a PrefsHelper, an OkHttpClient and a
 * Converter.Factory from their providers and passing them to NetworkModule.provideAuthRetrofit.
 * The class caches nothing, so each get() resolves the providers and runs the module method again.
 */
package com.elbenia.ctc.data.di.modules;

import com.elbenia.ctc.data.utils.PrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<PrefsHelper> prefsHelperProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public NetworkModule_ProvideAuthRetrofitFactory(
      NetworkModule module,
      Provider<PrefsHelper> prefsHelperProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.prefsHelperProvider = prefsHelperProvider;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // All three dependencies are resolved eagerly, in argument order, before the module method
    // runs.
    return provideAuthRetrofit(
        module, prefsHelperProvider.get(), clientProvider.get(), converterFactoryProvider.get());
  }

  public static NetworkModule_ProvideAuthRetrofitFactory create(
      NetworkModule module,
      Provider<PrefsHelper> prefsHelperProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new NetworkModule_ProvideAuthRetrofitFactory(
        module, prefsHelperProvider, clientProvider, converterFactoryProvider);
  }

  /**
   * Static so the module method can be called with already-resolved arguments and no factory
   * object; a null result throws NullPointerException via checkNotNullFromProvides.
   */
  public static Retrofit provideAuthRetrofit(
      NetworkModule instance,
      PrefsHelper prefsHelper,
      OkHttpClient client,
      Converter.Factory converterFactory) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAuthRetrofit(prefsHelper, client, converterFactory));
  }
}
