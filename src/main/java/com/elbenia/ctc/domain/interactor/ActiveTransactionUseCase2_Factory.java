/*
 * Builds ActiveTransactionUseCase2 objects from providers of a ThreadExecutor, a
 * PostExecutionThread and a UserRepository2. The constructor and create() only store the
 * providers. Each get() then asks every provider for a value and hands the three to newInstance,
 * which calls the use case constructor.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.UserRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveTransactionUseCase2_Factory implements Factory<ActiveTransactionUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<UserRepository2> repositoryProvider;

  public ActiveTransactionUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActiveTransactionUseCase2 get() {
    // Arguments are evaluated left to right, so the executor provider runs first and the
    // repository provider last. If an earlier provider throws, the later ones are not called.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static ActiveTransactionUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    return new ActiveTransactionUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Makes a new use case on each call with no null checks, so a null argument reaches the
   * ActiveTransactionUseCase2 constructor unchanged.
   */
  public static ActiveTransactionUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, UserRepository2 repository) {
    return new ActiveTransactionUseCase2(executor, postExecutionThread, repository);
  }
}
