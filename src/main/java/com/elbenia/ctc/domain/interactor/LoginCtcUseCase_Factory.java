/*
 * Provides LoginCtcUseCase objects to the dependency graph. Three providers are stored at
 * construction and read only inside get(), which passes their values to the static newInstance;
 * create offers the same construction as a static call.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoginCtcUseCase; every get() builds a new use case from the current providers.
 */
public final class LoginCtcUseCase_Factory implements Factory<LoginCtcUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies the UserRepository through which the built use case performs loginEmail.
   */
  private final Provider<UserRepository> repositoryProvider;

  /**
   * Stores the providers without resolving them, so building the factory obtains no repository or
   * executor.
   */
  public LoginCtcUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<UserRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginCtcUseCase get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static LoginCtcUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<UserRepository> repositoryProvider) {
    return new LoginCtcUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * The argument order is executor, post-execution thread, repository, matching LoginCtcUseCase's
   * constructor.
   */
  public static LoginCtcUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, UserRepository repository) {
    return new LoginCtcUseCase(executor, postExecutionThread, repository);
  }
}
