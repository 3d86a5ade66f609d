/*
 * Builds TrackUseCase objects from a ThreadExecutor, a PostExecutionThread and a TrackRepository.
 * The static create() mirrors the constructor, and the static newInstance lets the same object be
 * built from plain values without any providers.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.repository.TrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TrackUseCase; dependencies are held as providers and resolved on each get().
 */
public final class TrackUseCase_Factory implements Factory<TrackUseCase> {
  public final Provider<ThreadExecutor> executorProvider;

  public final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * This is the only dependency specific to tracking; the executor and post-execution thread
   * providers have the same types as in every other use case factory in this package.
   */
  public final Provider<TrackRepository> repositoryProvider;

  public TrackUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TrackRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrackUseCase get() {
    // Evaluation is left to right, so executorProvider.get() runs before the others, and a failure
    // there means no TrackUseCase is produced.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  public static TrackUseCase_Factory create(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TrackRepository> repositoryProvider) {
    return new TrackUseCase_Factory(executorProvider, postExecutionThreadProvider, repositoryProvider);
  }

  public static TrackUseCase newInstance(ThreadExecutor executor,
      PostExecutionThread postExecutionThread, TrackRepository repository) {
    return new TrackUseCase(executor, postExecutionThread, repository);
  }
}
