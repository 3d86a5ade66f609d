/*
 * Produces LoginSocialUseCase2 objects from providers of a ThreadExecutor, a PostExecutionThread
 * and a UserRepository2, the same three dependency types that the login and registration factories
 * in this package take. get() resolves all three and passes them through newInstance.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.UserRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginSocialUseCase2_Factory implements Factory<LoginSocialUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The fields are public final: they are fixed once the factory exists and can be read directly,
   * but replacing a provider requires a new factory.
   */
  public final Provider<UserRepository2> repositoryProvider;

  public LoginSocialUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginSocialUseCase2 get() {
    // Providers are resolved in declaration order: executor, post-execution thread, then
    // repository. An exception from any of them propagates out of get(), and no use case is built.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static LoginSocialUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<UserRepository2> repositoryProvider) {
    return new LoginSocialUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static LoginSocialUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, UserRepository2 repository) {
    return new LoginSocialUseCase2(executor, postExecutionThread, repository);
  }
}
