/*
 * Supplies AppSettingsRepository by resolving AppSettingsRepositoryImpl from its provider and
 * passing it through ApplicationModule.provideAppSettingsRepository. The static method is the
 * single path for both get() and direct callers, so the null check always applies.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.AppSettingsRepositoryImpl;
import com.elbenia.ctc.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppSettingsRepositoryFactory implements Factory<AppSettingsRepository> {
  private final ApplicationModule module;

  /**
   * Held instead of an instance, so the implementation is built or fetched only when a repository
   * is requested.
   */
  private final Provider<AppSettingsRepositoryImpl> appSettingsRepositoryImplProvider;

  public ApplicationModule_ProvideAppSettingsRepositoryFactory(ApplicationModule module, Provider<AppSettingsRepositoryImpl> appSettingsRepositoryImplProvider) {
    this.module = module;
    this.appSettingsRepositoryImplProvider = appSettingsRepositoryImplProvider;
  }

  @Override
  public AppSettingsRepository get() {
    return provideAppSettingsRepository(module, appSettingsRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideAppSettingsRepositoryFactory create(ApplicationModule module, Provider<AppSettingsRepositoryImpl> appSettingsRepositoryImplProvider) {
    return new ApplicationModule_ProvideAppSettingsRepositoryFactory(module, appSettingsRepositoryImplProvider);
  }

  /**
   * A null return from the module throws NullPointerException here rather than reaching the
   * caller.
   */
  public static AppSettingsRepository provideAppSettingsRepository(ApplicationModule instance, AppSettingsRepositoryImpl appSettingsRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSettingsRepository(appSettingsRepositoryImpl));
  }
}
