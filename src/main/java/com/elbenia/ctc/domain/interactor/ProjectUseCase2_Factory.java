/*
 * Supplies ProjectUseCase2 instances backed by a ProjectRepository, plus the ThreadExecutor and
 * PostExecutionThread that every use case factory here also takes. The dependencies stay behind
 * providers until get() is invoked. At that point all three are fetched and passed to newInstance.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.ProjectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectUseCase2_Factory implements Factory<ProjectUseCase2> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  public final Provider<ProjectRepository> repositoryProvider;

  /**
   * Stores the providers without validation, so a null provider surfaces as a NullPointerException
   * on the first get(), not here.
   */
  public ProjectUseCase2_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ProjectRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProjectUseCase2 get() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static ProjectUseCase2_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ProjectRepository> repositoryProvider) {
    return new ProjectUseCase2_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  /**
   * The parameter order here must match the ProjectUseCase2 constructor, because the values are
   * forwarded by position.
   */
  public static ProjectUseCase2 newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, ProjectRepository repository) {
    return new ProjectUseCase2(executor, postExecutionThread, repository);
  }
}
