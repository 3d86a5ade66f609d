package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.TrackRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TrackUseCase2; dependencies are held as providers and resolved on each get().
 */
public final class TrackUseCase2_Factory implements Factory<TrackUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<TrackRepository2> repositoryProvider;

  public TrackUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TrackRepository2> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrackUseCase2 get() {
    // Every call creates a new use case; sharing of dependencies depends only on the providers'
    // own scoping.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static TrackUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TrackRepository2> repositoryProvider) {
    return new TrackUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Direct constructor call for already resolved dependencies, passing them through as given.
   */
  public static TrackUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, TrackRepository2 repository) {
    return new TrackUseCase2(executor, postExecutionThread, repository);
  }
}
