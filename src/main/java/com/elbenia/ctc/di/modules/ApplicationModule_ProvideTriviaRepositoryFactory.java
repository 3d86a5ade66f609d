/*
 * Provides TriviaRepository by giving a TriviaRepositoryImpl to
 * ApplicationModule.provideTriviaRepository. The factory keeps the module and the implementation's
 * provider from create. Every get() resolves the implementation again, calls the module method and
 * returns its non-null result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.TriviaRepositoryImpl;
import com.elbenia.ctc.domain.repository.TriviaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTriviaRepositoryFactory implements Factory<TriviaRepository> {
  private final ApplicationModule module;

  /**
   * A Provider lets the implementation be resolved on each get() instead of once when the factory
   * is made.
   */
  private final Provider<TriviaRepositoryImpl> triviaRepositoryImplProvider;

  public ApplicationModule_ProvideTriviaRepositoryFactory(ApplicationModule module, Provider<TriviaRepositoryImpl> triviaRepositoryImplProvider) {
    this.module = module;
    this.triviaRepositoryImplProvider = triviaRepositoryImplProvider;
  }

  @Override
  public TriviaRepository get() {
    return provideTriviaRepository(module, triviaRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideTriviaRepositoryFactory create(ApplicationModule module, Provider<TriviaRepositoryImpl> triviaRepositoryImplProvider) {
    return new ApplicationModule_ProvideTriviaRepositoryFactory(module, triviaRepositoryImplProvider);
  }

  public static TriviaRepository provideTriviaRepository(ApplicationModule instance, TriviaRepositoryImpl triviaRepositoryImpl) {
    // checkNotNullFromProvides throws on a null from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideTriviaRepository(triviaRepositoryImpl));
  }
}
