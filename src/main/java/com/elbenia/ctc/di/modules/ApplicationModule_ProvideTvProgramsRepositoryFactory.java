/*
 * Provides TvProgramsRepository from a TvProgramsImplRepository via
 * ApplicationModule.provideTvProgramsRepository. Each get() resolves the implementation from
 * repositoryProvider, passes it to the module method and null-checks the result, so nothing is
 * cached in this class.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.TvProgramsImplRepository;
import com.elbenia.ctc.domain.repository.TvProgramsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTvProgramsRepositoryFactory implements Factory<TvProgramsRepository> {
  private final ApplicationModule module;

  private final Provider<TvProgramsImplRepository> repositoryProvider;

  public ApplicationModule_ProvideTvProgramsRepositoryFactory(ApplicationModule module, Provider<TvProgramsImplRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TvProgramsRepository get() {
    // The provider is resolved on each call, before the module method runs.
    return provideTvProgramsRepository(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideTvProgramsRepositoryFactory create(ApplicationModule module, Provider<TvProgramsImplRepository> repositoryProvider) {
    return new ApplicationModule_ProvideTvProgramsRepositoryFactory(module, repositoryProvider);
  }

  public static TvProgramsRepository provideTvProgramsRepository(ApplicationModule instance, TvProgramsImplRepository repository) {
    // A null from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideTvProgramsRepository(repository));
  }
}
