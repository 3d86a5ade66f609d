/*
 * Provides TokenRepository from ApplicationModule.provideTokenRepository, which receives
 * SharedPreferences rather than a data-layer implementation class. get() first resolves the
 * SharedPreferences provider, then calls the module method and null-checks the result.
 */
package com.elbenia.ctc.di.modules;

import android.content.SharedPreferences;

import com.elbenia.ctc.domain.repository.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTokenRepositoryFactory implements Factory<TokenRepository> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApplicationModule_ProvideTokenRepositoryFactory(ApplicationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TokenRepository get() {
    // Each call resolves SharedPreferences again from its provider. Whether that yields the same
    // object depends on how the component scopes that binding.
    return provideTokenRepository(module, sharedPreferencesProvider.get());
  }

  public static ApplicationModule_ProvideTokenRepositoryFactory create(ApplicationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApplicationModule_ProvideTokenRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static TokenRepository provideTokenRepository(ApplicationModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenRepository(sharedPreferences));
  }
}
