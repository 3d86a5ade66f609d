/*
 * Builds ContinueProjectsUseCase for injection. The constructor and create store three providers:
 * the executor, the post-execution thread and the continue-projects repository. get() resolves
 * them in that order and passes the values to newInstance, which calls the use case constructor.
 * newInstance can also be called directly with ready values.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.ContinueProjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ContinueProjectsUseCase; every get() builds a new use case from the current providers.
 */
public final class ContinueProjectsUseCase_Factory implements Factory<ContinueProjectsUseCase> {
  /**
   * Providers are stored rather than values, so nothing is resolved until get(), and each call can
   * yield new dependencies.
   */
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<ContinueProjectsRepository> repositoryProvider;

  public ContinueProjectsUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<ContinueProjectsRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContinueProjectsUseCase get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static ContinueProjectsUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<ContinueProjectsRepository> repositoryProvider) {
    return new ContinueProjectsUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Parameters follow the use case constructor's order. Swapping the executor and post-execution
   * arguments would not compile, because their types differ.
   */
  public static ContinueProjectsUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, ContinueProjectsRepository repository) {
    return new ContinueProjectsUseCase(executor, postExecutionThread, repository);
  }
}
