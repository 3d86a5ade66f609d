/*
 * Supplies LentaAllMoreUseCase objects to the dependency graph, each built from a thread executor,
 * a post-execution thread and a LentaRepository drawn from the providers held here. The static
 * create wraps the three providers in a factory, while the static newInstance builds a use case
 * straight from ready values and is also what get() uses.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.LentaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LentaAllMoreUseCase; every get() builds a new use case from the current providers.
 */
public final class LentaAllMoreUseCase_Factory implements Factory<LentaAllMoreUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The feed repository, on which the built use case calls getLentaMore with favorite set to
   * false.
   */
  private final Provider<LentaRepository> repositoryProvider;

  public LentaAllMoreUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LentaRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LentaAllMoreUseCase get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  /**
   * Only wraps the providers; nothing is fetched from them until get().
   */
  public static LentaAllMoreUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LentaRepository> repositoryProvider) {
    return new LentaAllMoreUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static LentaAllMoreUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, LentaRepository repository) {
    return new LentaAllMoreUseCase(executor, postExecutionThread, repository);
  }
}
