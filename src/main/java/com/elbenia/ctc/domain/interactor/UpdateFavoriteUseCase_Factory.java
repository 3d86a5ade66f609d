/*
 * Produces UpdateFavoriteUseCase objects for the dependency graph from a thread executor, a
 * post-execution thread and a FavoriteProjectsRepository. The constructor only stores the three
 * providers; each get() resolves them once at call time and passes them to the static newInstance
 * in constructor order.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UpdateFavoriteUseCase; every get() builds a new use case from the current providers.
 */
public final class UpdateFavoriteUseCase_Factory implements Factory<UpdateFavoriteUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Provider of the FavoriteProjectsRepository, given to the new use case as its third constructor
   * argument.
   */
  private final Provider<FavoriteProjectsRepository> repositoryProvider;

  public UpdateFavoriteUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<FavoriteProjectsRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateFavoriteUseCase get() {
    // Because providers are read here, their scoping decides whether use cases share one
    // repository.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  /**
   * Static wrapper around the constructor; the providers stay unresolved.
   */
  public static UpdateFavoriteUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<FavoriteProjectsRepository> repositoryProvider) {
    return new UpdateFavoriteUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static UpdateFavoriteUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, FavoriteProjectsRepository repository) {
    return new UpdateFavoriteUseCase(executor, postExecutionThread, repository);
  }
}
