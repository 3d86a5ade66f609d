/*
 * Produces the FavoriteProjectsRepository binding by resolving FavoriteProjectsRepositoryImpl from
 * its provider and passing it through ApplicationModule. The factory keeps no instance, so whether
 * callers share one repository depends on how the factory is held, not on this code.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl;
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFavoriteProjectsRepositoryFactory implements Factory<FavoriteProjectsRepository> {
  private final ApplicationModule module;

  private final Provider<FavoriteProjectsRepositoryImpl> favoriteProjectsRepositoryImplProvider;

  public ApplicationModule_ProvideFavoriteProjectsRepositoryFactory(ApplicationModule module, Provider<FavoriteProjectsRepositoryImpl> favoriteProjectsRepositoryImplProvider) {
    this.module = module;
    this.favoriteProjectsRepositoryImplProvider = favoriteProjectsRepositoryImplProvider;
  }

  @Override
  public FavoriteProjectsRepository get() {
    // The provider is asked first, then the module; a failure while resolving the implementation
    // surfaces here before the module is reached.
    return provideFavoriteProjectsRepository(module, favoriteProjectsRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideFavoriteProjectsRepositoryFactory create(ApplicationModule module, Provider<FavoriteProjectsRepositoryImpl> favoriteProjectsRepositoryImplProvider) {
    return new ApplicationModule_ProvideFavoriteProjectsRepositoryFactory(module, favoriteProjectsRepositoryImplProvider);
  }

  /**
   * Static entry point sharing the same null check as get(); NullPointerException on a null module
   * result.
   */
  public static FavoriteProjectsRepository provideFavoriteProjectsRepository(ApplicationModule instance, FavoriteProjectsRepositoryImpl favoriteProjectsRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoriteProjectsRepository(favoriteProjectsRepositoryImpl));
  }
}
