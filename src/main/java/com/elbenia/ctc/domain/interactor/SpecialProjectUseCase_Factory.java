/*
 * Assembles a SpecialProjectUseCase from a ThreadExecutor, a PostExecutionThread and a
 * SpecialProjectRepository. get() resolves the three providers in that order and hands the values
 * to newInstance, which invokes the use case constructor directly.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.SpecialProjectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SpecialProjectUseCase; it keeps providers rather than instances, so the
 * repository is obtained only when get() runs.
 */
public final class SpecialProjectUseCase_Factory implements Factory<SpecialProjectUseCase> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The repository type is SpecialProjectRepository rather than ProjectRepository, so this factory
   * and ProjectUseCase2_Factory draw on separate bindings.
   */
  public final Provider<SpecialProjectRepository> repositoryProvider;

  public SpecialProjectUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<SpecialProjectRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpecialProjectUseCase get() {
    // Each provider is called again on every invocation. If a provider throws, the exception
    // leaves get() and the remaining providers are skipped.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static SpecialProjectUseCase_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<SpecialProjectRepository> repositoryProvider) {
    return new SpecialProjectUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * Each call constructs a new SpecialProjectUseCase, and no null checks are made on the
   * arguments.
   */
  public static SpecialProjectUseCase newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, SpecialProjectRepository repository) {
    return new SpecialProjectUseCase(executor, postExecutionThread, repository);
  }
}
