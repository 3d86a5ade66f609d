/*
 * Exposes a RecentSearchRepositoryImpl as the RecentSearchRepository interface. get() resolves the
 * implementation from its provider and forwards it through
 * ApplicationModule.provideRecentSearchRepository2. The static create and
 * provideRecentSearchRepository2 let callers build the factory or invoke the binding directly, and
 * both paths reach the same module method.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.RecentSearchRepositoryImpl;
import com.elbenia.ctc.domain.repository.RecentSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRecentSearchRepository2Factory implements Factory<RecentSearchRepository> {
  public final ApplicationModule module;

  public final Provider<RecentSearchRepositoryImpl> recentSearchRepositoryImplProvider;

  public ApplicationModule_ProvideRecentSearchRepository2Factory(ApplicationModule module,
      Provider<RecentSearchRepositoryImpl> recentSearchRepositoryImplProvider) {
    this.module = module;
    this.recentSearchRepositoryImplProvider = recentSearchRepositoryImplProvider;
  }

  @Override
  public RecentSearchRepository get() {
    // The provider is consulted on each call, and nothing is cached in this factory.
    return provideRecentSearchRepository2(module, recentSearchRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideRecentSearchRepository2Factory create(
      ApplicationModule module,
      Provider<RecentSearchRepositoryImpl> recentSearchRepositoryImplProvider) {
    return new ApplicationModule_ProvideRecentSearchRepository2Factory(module, recentSearchRepositoryImplProvider);
  }

  public static RecentSearchRepository provideRecentSearchRepository2(ApplicationModule instance,
      RecentSearchRepositoryImpl recentSearchRepositoryImpl) {
    // A null module result raises a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideRecentSearchRepository2(recentSearchRepositoryImpl));
  }
}
