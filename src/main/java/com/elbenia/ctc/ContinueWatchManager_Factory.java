/*
 * Builds ContinueWatchManager from a provider of its one use case, either through an instance's
 * get() or through the static newInstance.
 */
package com.elbenia.ctc;

import com.elbenia.ctc.domain.interactor.GetTracksProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ContinueWatchManager, which needs only the track progress use case.
 */
public final class ContinueWatchManager_Factory implements Factory<ContinueWatchManager> {
  private final Provider<GetTracksProgressUseCase> getTracksProgressUseCaseProvider;

  public ContinueWatchManager_Factory(
      Provider<GetTracksProgressUseCase> getTracksProgressUseCaseProvider) {
    this.getTracksProgressUseCaseProvider = getTracksProgressUseCaseProvider;
  }

  @Override
  public ContinueWatchManager get() {
    // The provider is asked again on each call, so every get() builds a new manager.
    return newInstance(getTracksProgressUseCaseProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory on each call.
   */
  public static ContinueWatchManager_Factory create(
      Provider<GetTracksProgressUseCase> getTracksProgressUseCaseProvider) {
    return new ContinueWatchManager_Factory(getTracksProgressUseCaseProvider);
  }

  /**
   * Needs no provider, because the caller passes the use case itself.
   */
  public static ContinueWatchManager newInstance(GetTracksProgressUseCase getTracksProgressUseCase) {
    return new ContinueWatchManager(getTracksProgressUseCase);
  }
}
