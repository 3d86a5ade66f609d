package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.TriviaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TriviaUseCase2; it holds providers so the trivia repository is obtained only
 * when get() is called.
 */
public final class TriviaUseCase2_Factory implements Factory<TriviaUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<TriviaRepository> repositoryProvider;

  public TriviaUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TriviaRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TriviaUseCase2 get() {
    // A new use case is built per call from executor, post-execution thread and repository,
    // resolved in that order.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static TriviaUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TriviaRepository> repositoryProvider) {
    return new TriviaUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Direct construction path for components that already hold the dependencies; no validation
   * happens here.
   */
  public static TriviaUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, TriviaRepository repository) {
    return new TriviaUseCase2(executor, postExecutionThread, repository);
  }
}
