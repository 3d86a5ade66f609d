/*
 * Produces TransactionUseCase2 instances whose data source is a SubscriptionRepository2, not the
 * UserRepository2 used by ActiveTransactionUseCase2. The providers are captured once. Each get()
 * fetches the executor, the post-execution thread and the repository before delegating to
 * newInstance.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.SubscriptionRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionUseCase2_Factory implements Factory<TransactionUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Typed as SubscriptionRepository2. newInstance names the same value subscriptionRepository, but
   * it is the object this provider returns.
   */
  public final Provider<SubscriptionRepository2> repositoryProvider;

  public TransactionUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<SubscriptionRepository2> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TransactionUseCase2 get() {
    // Returns a distinct TransactionUseCase2 per call, so callers that need a single instance must
    // hold on to the returned object.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static TransactionUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<SubscriptionRepository2> repositoryProvider) {
    return new TransactionUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static TransactionUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, SubscriptionRepository2 subscriptionRepository) {
    return new TransactionUseCase2(executor, postExecutionThread, subscriptionRepository);
  }
}
