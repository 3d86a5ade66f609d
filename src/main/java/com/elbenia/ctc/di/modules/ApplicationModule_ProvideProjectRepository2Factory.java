/*
 * Resolves a ProjectRepositoryImpl from its provider and passes it to
 * ApplicationModule.provideProjectRepository2. The module's result is returned as the
 * ProjectRepository that Dagger injects. The factory keeps no state beyond the module and the
 * single provider, and both are set once in the constructor.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.ProjectRepositoryImpl;
import com.elbenia.ctc.domain.repository.ProjectRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds ProjectRepository to ProjectRepositoryImpl through the module, so callers see only the
 * interface type.
 */
public final class ApplicationModule_ProvideProjectRepository2Factory implements Factory<ProjectRepository> {
  public final ApplicationModule module;

  public final Provider<ProjectRepositoryImpl> projectRepositoryImpl2Provider;

  public ApplicationModule_ProvideProjectRepository2Factory(ApplicationModule module,
      Provider<ProjectRepositoryImpl> projectRepositoryImpl2Provider) {
    this.module = module;
    this.projectRepositoryImpl2Provider = projectRepositoryImpl2Provider;
  }

  @Override
  public ProjectRepository get() {
    // Each get() asks the provider again, so whether every consumer gets the same repository
    // depends on that provider's scope.
    return provideProjectRepository2(module, projectRepositoryImpl2Provider.get());
  }

  public static ApplicationModule_ProvideProjectRepository2Factory create(
      ApplicationModule module,
      Provider<ProjectRepositoryImpl> projectRepositoryImpl2Provider) {
    return new ApplicationModule_ProvideProjectRepository2Factory(module, projectRepositoryImpl2Provider);
  }

  public static ProjectRepository provideProjectRepository2(ApplicationModule instance,
      ProjectRepositoryImpl projectRepositoryImpl2) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideProjectRepository2(projectRepositoryImpl2));
  }
}
