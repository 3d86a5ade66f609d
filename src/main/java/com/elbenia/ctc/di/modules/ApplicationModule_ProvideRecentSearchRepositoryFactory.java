/*
 * Binds RecentSearchRepository to its data-layer implementation by passing a
 * RecentSearchRepositoryImpl through ApplicationModule.provideRecentSearchRepository. The
 * component makes the factory with create, and each get() draws an implementation from the stored
 * provider and calls the module method again, since this class keeps no result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.RecentSearchRepositoryImpl;
import com.elbenia.ctc.domain.repository.RecentSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRecentSearchRepositoryFactory implements Factory<RecentSearchRepository> {
  private final ApplicationModule module;

  private final Provider<RecentSearchRepositoryImpl> recentSearchRepositoryImplProvider;

  public ApplicationModule_ProvideRecentSearchRepositoryFactory(ApplicationModule module, Provider<RecentSearchRepositoryImpl> recentSearchRepositoryImplProvider) {
    this.module = module;
    this.recentSearchRepositoryImplProvider = recentSearchRepositoryImplProvider;
  }

  @Override
  public RecentSearchRepository get() {
    // The provider is asked first, so a failure building the implementation surfaces here before
    // the module method runs.
    return provideRecentSearchRepository(module, recentSearchRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideRecentSearchRepositoryFactory create(ApplicationModule module, Provider<RecentSearchRepositoryImpl> recentSearchRepositoryImplProvider) {
    return new ApplicationModule_ProvideRecentSearchRepositoryFactory(module, recentSearchRepositoryImplProvider);
  }

  public static RecentSearchRepository provideRecentSearchRepository(ApplicationModule instance, RecentSearchRepositoryImpl recentSearchRepositoryImpl) {
    // checkNotNullFromProvides throws rather than return a null from the module method.
    return Preconditions.checkNotNullFromProvides(instance.provideRecentSearchRepository(recentSearchRepositoryImpl));
  }
}
