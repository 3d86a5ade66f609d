/*
 * Dagger wiring for DeleteFavoriteUseCase, which depends on the same FavoriteProjectsRepository
 * type as AddFavoriteUseCase. create stores providers for the executor, the post-execution thread
 * and the repository. get() resolves them left to right and hands the values to newInstance, the
 * only place in this class where the use case constructor is called.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeleteFavoriteUseCase; every get() builds a new use case from the current providers.
 */
public final class DeleteFavoriteUseCase_Factory implements Factory<DeleteFavoriteUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * This provider may yield the same instance or a new one on each get(), depending on the scope
   * the component gives that binding.
   */
  private final Provider<FavoriteProjectsRepository> repositoryProvider;

  public DeleteFavoriteUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<FavoriteProjectsRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteFavoriteUseCase get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static DeleteFavoriteUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<FavoriteProjectsRepository> repositoryProvider) {
    return new DeleteFavoriteUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static DeleteFavoriteUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, FavoriteProjectsRepository repository) {
    // Arguments go straight to the constructor in its declared order.
    return new DeleteFavoriteUseCase(executor, postExecutionThread, repository);
  }
}
