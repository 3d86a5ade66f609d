/*
 * Produces the ContinueProjectsRepository binding: get() pulls ContinueProjectsRepositoryImpl from
 * its provider, hands it to the static provide method, and that method calls ApplicationModule and
 * checks the result for null. Every get() runs that whole chain again, since the factory stores
 * only the module and the provider.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.ContinueProjectsRepositoryImpl;
import com.elbenia.ctc.domain.repository.ContinueProjectsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContinueProjectsRepositoryFactory implements Factory<ContinueProjectsRepository> {
  private final ApplicationModule module;

  /**
   * Only read inside get(), so constructing the factory never builds the implementation.
   */
  private final Provider<ContinueProjectsRepositoryImpl> continueProjectsRepositoryImplProvider;

  public ApplicationModule_ProvideContinueProjectsRepositoryFactory(ApplicationModule module, Provider<ContinueProjectsRepositoryImpl> continueProjectsRepositoryImplProvider) {
    this.module = module;
    this.continueProjectsRepositoryImplProvider = continueProjectsRepositoryImplProvider;
  }

  @Override
  public ContinueProjectsRepository get() {
    return provideContinueProjectsRepository(module, continueProjectsRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideContinueProjectsRepositoryFactory create(ApplicationModule module, Provider<ContinueProjectsRepositoryImpl> continueProjectsRepositoryImplProvider) {
    return new ApplicationModule_ProvideContinueProjectsRepositoryFactory(module, continueProjectsRepositoryImplProvider);
  }

  /**
   * Lets a caller bypass the factory with an already-built implementation; a null from the module
   * throws NullPointerException.
   */
  public static ContinueProjectsRepository provideContinueProjectsRepository(ApplicationModule instance, ContinueProjectsRepositoryImpl continueProjectsRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideContinueProjectsRepository(continueProjectsRepositoryImpl));
  }
}
