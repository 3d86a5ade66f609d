/*
 * Creates LivePresenter2 objects from a live page use case, a schedule-progress update use case
 * and two click callbacks, one for IProject items and one for IProjectWithTrack items. The
 * constructor keeps the four providers. get() reads each one and forwards the values to
 * newInstance, which calls the presenter constructor with them in the same order.
 */
package com.elbenia.ctc.view.main.fragments.live;

import com.elbenia.ctc.domain.interactor.LivePageUseCase;
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LivePresenter2_Factory implements Factory<LivePresenter2> {
  public final Provider<LivePageUseCase> livePageUseCaseProvider;

  public final Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider;

  public final Provider<Function1<? super IProject, Unit>> onProjectClickProvider;

  /**
   * The two callback providers have distinct generic types, so Java rejects passing them in
   * swapped positions.
   */
  public final Provider<Function1<? super IProjectWithTrack, Unit>> onProjectWithTrackClickProvider;

  public LivePresenter2_Factory(Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onProjectWithTrackClickProvider) {
    this.livePageUseCaseProvider = livePageUseCaseProvider;
    this.updateScheduleProgressUseCaseProvider = updateScheduleProgressUseCaseProvider;
    this.onProjectClickProvider = onProjectClickProvider;
    this.onProjectWithTrackClickProvider = onProjectWithTrackClickProvider;
  }

  @Override
  public LivePresenter2 get() {
    // A new presenter is constructed on every call. Only the providers decide whether the use
    // cases are shared between presenters.
    return newInstance(livePageUseCaseProvider.get(), updateScheduleProgressUseCaseProvider.get(), onProjectClickProvider.get(), onProjectWithTrackClickProvider.get());
  }

  public static LivePresenter2_Factory create(
      Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onProjectWithTrackClickProvider) {
    return new LivePresenter2_Factory(livePageUseCaseProvider, updateScheduleProgressUseCaseProvider, onProjectClickProvider, onProjectWithTrackClickProvider);
  }

  /**
   * Static entry point for building a presenter from plain values, for example in tests. The
   * argument order mirrors the constructor.
   */
  public static LivePresenter2 newInstance(LivePageUseCase livePageUseCase,
      UpdateScheduleProgressUseCase updateScheduleProgressUseCase,
      Function1<? super IProject, Unit> onProjectClick,
      Function1<? super IProjectWithTrack, Unit> onProjectWithTrackClick) {
    return new LivePresenter2(livePageUseCase, updateScheduleProgressUseCase, onProjectClick, onProjectWithTrackClick);
  }
}
