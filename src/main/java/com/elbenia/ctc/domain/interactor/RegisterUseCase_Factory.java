/*
 * Creates RegisterUseCase objects for the dependency graph from a thread executor, a
 * post-execution thread and a UserRepository, in that constructor order. Providers are stored at
 * construction and resolved only inside get(), once each per call, so the factory itself holds no
 * use case or repository.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RegisterUseCase; every get() builds a new use case from the current providers.
 */
public final class RegisterUseCase_Factory implements Factory<RegisterUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Provider of the UserRepository handed to the new RegisterUseCase as its third argument.
   */
  private final Provider<UserRepository> repositoryProvider;

  public RegisterUseCase_Factory(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<UserRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterUseCase get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  /**
   * Static form of the constructor; it calls no provider.
   */
  public static RegisterUseCase_Factory create(Provider<ThreadExecutor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<UserRepository> repositoryProvider) {
    return new RegisterUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Direct construction from values already resolved, also reached from get().
   */
  public static RegisterUseCase newInstance(ThreadExecutor executor, PostExecutionThread postExecutionThread, UserRepository repository) {
    return new RegisterUseCase(executor, postExecutionThread, repository);
  }
}
