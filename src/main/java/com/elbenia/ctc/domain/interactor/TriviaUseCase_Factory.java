/*
 * Assembles TriviaUseCase objects from a ThreadExecutor, a PostExecutionThread and a
 * TriviaRepository. The constructor and create() just capture the providers. get() reads all
 * three, in that order, and passes them to newInstance, which calls the TriviaUseCase constructor.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.TriviaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TriviaUseCase; it holds providers so the trivia repository is obtained only
 * when get() is called.
 */
public final class TriviaUseCase_Factory implements Factory<TriviaUseCase> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<TriviaRepository> repositoryProvider;

  /**
   * No argument is checked here, so a null provider only causes a NullPointerException once get()
   * dereferences it.
   */
  public TriviaUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TriviaRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TriviaUseCase get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static TriviaUseCase_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TriviaRepository> repositoryProvider) {
    return new TriviaUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static TriviaUseCase newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, TriviaRepository repository) {
    // Arguments are forwarded by position, so their order must match the parameter list of the
    // TriviaUseCase constructor.
    return new TriviaUseCase(executor, postExecutionThread, repository);
  }
}
