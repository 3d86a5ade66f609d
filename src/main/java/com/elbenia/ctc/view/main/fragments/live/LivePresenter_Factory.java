/*
 * Creates LivePresenter instances for Dagger from five providers: the live-page and
 * schedule-progress use cases, two click callbacks and an AnalyticsManager. get() reads every
 * provider once per call, in constructor order, and passes the values to newInstance, which is the
 * only place the constructor is called. create and the constructor only store the providers, so
 * nothing is resolved until get() runs.
 */
package com.elbenia.ctc.view.main.fragments.live;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.LivePageUseCase;
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LivePresenter_Factory implements Factory<LivePresenter> {
  private final Provider<LivePageUseCase> livePageUseCaseProvider;

  private final Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider;

  /**
   * Callback for a project click. Because of ? super IProject, a function written for a wider
   * argument type also fits.
   */
  private final Provider<Function1<? super IProject, Unit>> onProjectClickedProvider;

  /**
   * Kept as a separate provider from the project callback, so each can be bound to its own
   * function.
   */
  private final Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public LivePresenter_Factory(Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.livePageUseCaseProvider = livePageUseCaseProvider;
    this.updateScheduleProgressUseCaseProvider = updateScheduleProgressUseCaseProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
    this.onTrackClickedProvider = onTrackClickedProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public LivePresenter get() {
    // A provider that throws stops construction here and no presenter is returned. The providers
    // listed before it have already been called.
    return newInstance(livePageUseCaseProvider.get(), updateScheduleProgressUseCaseProvider.get(), onProjectClickedProvider.get(), onTrackClickedProvider.get(), analyticsManagerProvider.get());
  }

  public static LivePresenter_Factory create(
      Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new LivePresenter_Factory(livePageUseCaseProvider, updateScheduleProgressUseCaseProvider, onProjectClickedProvider, onTrackClickedProvider, analyticsManagerProvider);
  }

  /**
   * Static, so a presenter can be built from ready values without any providers. The argument
   * order mirrors the LivePresenter constructor.
   */
  public static LivePresenter newInstance(LivePageUseCase livePageUseCase,
      UpdateScheduleProgressUseCase updateScheduleProgressUseCase,
      Function1<? super IProject, Unit> onProjectClicked,
      Function1<? super IProjectWithTrack, Unit> onTrackClicked, AnalyticsManager analyticsManager) {
    return new LivePresenter(livePageUseCase, updateScheduleProgressUseCase, onProjectClicked, onTrackClicked, analyticsManager);
  }
}
