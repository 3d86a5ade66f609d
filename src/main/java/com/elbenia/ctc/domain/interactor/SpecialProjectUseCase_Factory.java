package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.SpecialProjectRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SpecialProjectUseCase2; it keeps providers rather than instances, so the
 * repository is obtained only when get() runs.
 */
public final class SpecialProjectUseCase2_Factory implements Factory<SpecialProjectUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<SpecialProjectRepository2> repositoryProvider;

  public SpecialProjectUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<SpecialProjectRepository2> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpecialProjectUseCase2 get() {
    // A fresh use case is returned per call, built from the three providers in constructor
    // argument order.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static SpecialProjectUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<SpecialProjectRepository2> repositoryProvider) {
    return new SpecialProjectUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Static path used when a component already has the executor, post-execution thread and
   * repository; no null checks are added.
   */
  public static SpecialProjectUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, SpecialProjectRepository2 repository) {
    return new SpecialProjectUseCase2(executor, postExecutionThread, repository);
  }
}
