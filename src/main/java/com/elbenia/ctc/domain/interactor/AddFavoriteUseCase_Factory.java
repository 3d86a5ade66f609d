/*
 * Dagger wiring for AddFavoriteUseCase. create stores providers for the executor, the
 * post-execution thread and the favourites repository. get() resolves all three and passes them,
 * in that order, to the use case's constructor through newInstance. Because newInstance is static,
 * the use case can also be built from ready values.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AddFavoriteUseCase; every get() builds a new use case from the current providers.
 */
public final class AddFavoriteUseCase_Factory implements Factory<AddFavoriteUseCase> {
  /**
   * Each dependency is kept as a Provider, so none is resolved before get().
   */
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<FavoriteProjectsRepository> repositoryProvider;

  public AddFavoriteUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<FavoriteProjectsRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddFavoriteUseCase get() {
    // Arguments are resolved left to right: executor, then post-execution thread, then repository.
    // newInstance must keep the constructor's parameter order.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static AddFavoriteUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<FavoriteProjectsRepository> repositoryProvider) {
    return new AddFavoriteUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static AddFavoriteUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, FavoriteProjectsRepository repository) {
    return new AddFavoriteUseCase(executor, postExecutionThread, repository);
  }
}
