/*
 * Creates RegisterUseCase2 objects that share the UserRepository2 dependency type with the login
 * and active-transaction use cases. The factory keeps only providers. get() fetches an executor, a
 * post-execution thread and a repository and forwards them to newInstance.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.UserRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterUseCase2_Factory implements Factory<RegisterUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<UserRepository2> repositoryProvider;

  /**
   * Takes the providers in the same order that newInstance takes its values, which is also the
   * order in which get() reads them.
   */
  public RegisterUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterUseCase2 get() {
    // A fresh RegisterUseCase2 comes back on every call. To reuse one, keep the returned object
    // rather than calling get() again.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static RegisterUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    return new RegisterUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static RegisterUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, UserRepository2 repository) {
    return new RegisterUseCase2(executor, postExecutionThread, repository);
  }
}
