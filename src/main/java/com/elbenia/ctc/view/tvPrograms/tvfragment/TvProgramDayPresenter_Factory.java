/*
 * Dagger factory that builds a TvProgramDayPresenter from analytics, the TV programs use case, the
 * schedule progress use case and two click callbacks that both take an IProjectWithTrack. create
 * stores a Provider for each dependency. Each get() asks every Provider for a value and hands the
 * values to newInstance, which calls the presenter constructor, so every get() yields a new
 * presenter.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.TvProgramsUseCase;
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase;
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TvProgramDayPresenter_Factory implements Factory<TvProgramDayPresenter> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<TvProgramsUseCase> tvProgramUseCaseProvider;

  private final Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider;

  /**
   * This and onTrackClickedProvider have the same type, so the compiler cannot tell them apart.
   * Only their position in each argument list keeps project clicks and track clicks separate.
   */
  private final Provider<Function1<? super IProjectWithTrack, Unit>> onProjectClickedProvider;

  private final Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider;

  public TvProgramDayPresenter_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TvProgramsUseCase> tvProgramUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onProjectClickedProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.tvProgramUseCaseProvider = tvProgramUseCaseProvider;
    this.updateScheduleProgressUseCaseProvider = updateScheduleProgressUseCaseProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
    this.onTrackClickedProvider = onTrackClickedProvider;
  }

  @Override
  public TvProgramDayPresenter get() {
    // The fourth argument must come from onProjectClickedProvider and the fifth from
    // onTrackClickedProvider. Swapping them still compiles but sends each click to the other
    // handler.
    return newInstance(analyticsManagerProvider.get(), tvProgramUseCaseProvider.get(), updateScheduleProgressUseCaseProvider.get(), onProjectClickedProvider.get(), onTrackClickedProvider.get());
  }

  /**
   * create only wraps the providers, and nothing is read from them until get() runs.
   */
  public static TvProgramDayPresenter_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TvProgramsUseCase> tvProgramUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onProjectClickedProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider) {
    return new TvProgramDayPresenter_Factory(analyticsManagerProvider, tvProgramUseCaseProvider, updateScheduleProgressUseCaseProvider, onProjectClickedProvider, onTrackClickedProvider);
  }

  public static TvProgramDayPresenter newInstance(AnalyticsManager analyticsManager,
      TvProgramsUseCase tvProgramUseCase, UpdateScheduleProgressUseCase updateScheduleProgressUseCase,
      Function1<? super IProjectWithTrack, Unit> onProjectClicked,
      Function1<? super IProjectWithTrack, Unit> onTrackClicked) {
    // The same project-then-track order applies when newInstance is called directly.
    return new TvProgramDayPresenter(analyticsManager, tvProgramUseCase, updateScheduleProgressUseCase, onProjectClicked, onTrackClicked);
  }
}
