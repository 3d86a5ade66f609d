/*
 * Creates LoginCtcUseCase2 instances wired to a ThreadExecutor, a PostExecutionThread and a
 * UserRepository2. The providers are captured at construction and read only inside get(), so
 * nothing is resolved until a use case is requested.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.UserRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginCtcUseCase2_Factory implements Factory<LoginCtcUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<UserRepository2> repositoryProvider;

  public LoginCtcUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginCtcUseCase2 get() {
    // Every call builds a separate LoginCtcUseCase2 through newInstance. Whether the three
    // dependencies are shared between those objects depends on how each provider is scoped.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static LoginCtcUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    return new LoginCtcUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Static, so the same construction can be done with already resolved dependencies and no
   * providers at all.
   */
  public static LoginCtcUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, UserRepository2 repository) {
    return new LoginCtcUseCase2(executor, postExecutionThread, repository);
  }
}
