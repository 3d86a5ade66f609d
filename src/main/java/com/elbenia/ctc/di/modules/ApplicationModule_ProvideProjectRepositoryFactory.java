/*
 * Supplies ProjectRepository: get() resolves ProjectRepositoryImpl from its provider, then the
 * static method runs it through ApplicationModule.provideProjectRepository and checks the result.
 * Nothing is cached, so repeated get() calls repeat both steps.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.ProjectRepositoryImpl;
import com.elbenia.ctc.domain.repository.ProjectRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProjectRepositoryFactory implements Factory<ProjectRepository> {
  private final ApplicationModule module;

  /**
   * Consulted only inside get(), never in the constructor.
   */
  private final Provider<ProjectRepositoryImpl> projectRepositoryImplProvider;

  public ApplicationModule_ProvideProjectRepositoryFactory(ApplicationModule module, Provider<ProjectRepositoryImpl> projectRepositoryImplProvider) {
    this.module = module;
    this.projectRepositoryImplProvider = projectRepositoryImplProvider;
  }

  @Override
  public ProjectRepository get() {
    return provideProjectRepository(module, projectRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideProjectRepositoryFactory create(ApplicationModule module, Provider<ProjectRepositoryImpl> projectRepositoryImplProvider) {
    return new ApplicationModule_ProvideProjectRepositoryFactory(module, projectRepositoryImplProvider);
  }

  /**
   * Entry point shared by get() and direct callers, so the null check on the module's return
   * applies to both.
   */
  public static ProjectRepository provideProjectRepository(ApplicationModule instance, ProjectRepositoryImpl projectRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectRepository(projectRepositoryImpl));
  }
}
