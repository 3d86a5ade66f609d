/*
 * Creates TvProgramsUseCase2 objects from a ThreadExecutor, a PostExecutionThread and a
 * TvProgramsRepository. The providers are stored at construction. Each get() resolves the three in
 * turn and forwards them to newInstance for a new use case.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.TvProgramsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TvProgramsUseCase2; its repository comes from the TvProgramsRepository
 * binding supplied by ApplicationModule.
 */
public final class TvProgramsUseCase2_Factory implements Factory<TvProgramsUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Declared with the TvProgramsRepository interface type, so the use case is handed the value
   * typed as that interface rather than as TvProgramsImplRepository.
   */
  public final Provider<TvProgramsRepository> repositoryProvider;

  public TvProgramsUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TvProgramsRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TvProgramsUseCase2 get() {
    // Whether repeated calls share one repository depends on how repositoryProvider is scoped, but
    // the use case object itself is always new.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static TvProgramsUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TvProgramsRepository> repositoryProvider) {
    return new TvProgramsUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Static entry point for building the use case from already resolved values. get() uses it, and
   * it can be called without a factory instance.
   */
  public static TvProgramsUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, TvProgramsRepository repository) {
    return new TvProgramsUseCase2(executor, postExecutionThread, repository);
  }
}
