/*
 * Supplies SearchRepository for injection: the module method receives a SearchRepositoryImpl from
 * the stored provider, and its result is checked for null before it is returned. create and the
 * constructor only store the module and the provider. Nothing is resolved until get() runs, and
 * every get() repeats both the provider call and the module call.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.SearchRepositoryImpl;
import com.elbenia.ctc.domain.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final ApplicationModule module;

  private final Provider<SearchRepositoryImpl> searchRepositoryImplProvider;

  public ApplicationModule_ProvideSearchRepositoryFactory(ApplicationModule module, Provider<SearchRepositoryImpl> searchRepositoryImplProvider) {
    this.module = module;
    this.searchRepositoryImplProvider = searchRepositoryImplProvider;
  }

  @Override
  public SearchRepository get() {
    return provideSearchRepository(module, searchRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideSearchRepositoryFactory create(ApplicationModule module, Provider<SearchRepositoryImpl> searchRepositoryImplProvider) {
    return new ApplicationModule_ProvideSearchRepositoryFactory(module, searchRepositoryImplProvider);
  }

  public static SearchRepository provideSearchRepository(ApplicationModule instance, SearchRepositoryImpl searchRepositoryImpl) {
    // A null from the module method ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchRepository(searchRepositoryImpl));
  }
}
