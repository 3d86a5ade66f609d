/*
 * Builds GetTracksProgressUseCase instances for the dependency graph from three providers: the
 * thread executor, the post-execution thread and the progress repository. get() asks each provider
 * for a value at call time and hands the three to newInstance, which calls the constructor in the
 * order executor, post-execution thread, repository.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.TracksProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetTracksProgressUseCase; every get() builds a new use case from the current providers.
 */
public final class GetTracksProgressUseCase_Factory implements Factory<GetTracksProgressUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies the TracksProgressRepository that becomes the use case's private repository field.
   */
  private final Provider<TracksProgressRepository> repositoryProvider;

  public GetTracksProgressUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TracksProgressRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetTracksProgressUseCase get() {
    // Providers are read here, not in the constructor, so their scoping decides whether use cases
    // share one repository.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static GetTracksProgressUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TracksProgressRepository> repositoryProvider) {
    return new GetTracksProgressUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static GetTracksProgressUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, TracksProgressRepository repository) {
    return new GetTracksProgressUseCase(executor, postExecutionThread, repository);
  }
}
