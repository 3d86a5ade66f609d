/*
 * Wires MyFeedWidgetUseCase2 to a ThreadExecutor, a PostExecutionThread and a LentaRepository.
 * create() and the constructor are interchangeable ways to capture the three providers, and get()
 * turns them into one new use case per call.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.LentaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFeedWidgetUseCase2_Factory implements Factory<MyFeedWidgetUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Unlike the user-related factories here, the repository dependency is a LentaRepository.
   * Changing this type means changing the constructor, create() and newInstance together, since
   * all three spell it out.
   */
  public final Provider<LentaRepository> repositoryProvider;

  public MyFeedWidgetUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<LentaRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyFeedWidgetUseCase2 get() {
    // There is no caching, so two get() calls yield two distinct MyFeedWidgetUseCase2 objects.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static MyFeedWidgetUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<LentaRepository> repositoryProvider) {
    return new MyFeedWidgetUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static MyFeedWidgetUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, LentaRepository repository) {
    return new MyFeedWidgetUseCase2(executor, postExecutionThread, repository);
  }
}
