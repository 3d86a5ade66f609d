/*
 * Supplies the TvProgramsRepository binding. get() obtains a TvProgramsImplRepository from
 * repositoryProvider and passes it to ApplicationModule.provideTvProgramsRepository2, and that
 * method's return value becomes the binding. The static helper makes the module call itself, so it
 * can also be used without a factory instance.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.TvProgramsImplRepository;
import com.elbenia.ctc.domain.repository.TvProgramsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTvProgramsRepository2Factory implements Factory<TvProgramsRepository> {
  /**
   * Stored without a null check, so a null module fails only when get() calls the module method.
   */
  public final ApplicationModule module;

  public final Provider<TvProgramsImplRepository> repositoryProvider;

  public ApplicationModule_ProvideTvProgramsRepository2Factory(
      ApplicationModule module, Provider<TvProgramsImplRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TvProgramsRepository get() {
    // repositoryProvider is queried on every call, so whether the module receives the same
    // TvProgramsImplRepository each time depends on how that provider is scoped.
    return provideTvProgramsRepository2(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideTvProgramsRepository2Factory create(
      ApplicationModule module, Provider<TvProgramsImplRepository> repositoryProvider) {
    return new ApplicationModule_ProvideTvProgramsRepository2Factory(module, repositoryProvider);
  }

  public static TvProgramsRepository provideTvProgramsRepository2(ApplicationModule instance,
      TvProgramsImplRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideTvProgramsRepository2(repository));
  }
}
