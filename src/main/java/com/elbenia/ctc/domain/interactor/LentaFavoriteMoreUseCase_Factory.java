/*
 * Produces LentaFavoriteMoreUseCase objects for the dependency graph. The constructor only stores
 * three providers; get() reads each of them once per call and hands the results to the static
 * newInstance, which calls the use case's constructor with executor, post-execution thread and
 * feed repository in that order.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.LentaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LentaFavoriteMoreUseCase; every get() builds a new use case from the current providers.
 */
public final class LentaFavoriteMoreUseCase_Factory implements Factory<LentaFavoriteMoreUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The feed repository that the built use case queries with favorite set to true.
   */
  private final Provider<LentaRepository> repositoryProvider;

  public LentaFavoriteMoreUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LentaRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LentaFavoriteMoreUseCase get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the providers without calling them.
   */
  public static LentaFavoriteMoreUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LentaRepository> repositoryProvider) {
    return new LentaFavoriteMoreUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Skips the providers entirely and builds one use case from values already at hand.
   */
  public static LentaFavoriteMoreUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, LentaRepository repository) {
    return new LentaFavoriteMoreUseCase(executor, postExecutionThread, repository);
  }
}
