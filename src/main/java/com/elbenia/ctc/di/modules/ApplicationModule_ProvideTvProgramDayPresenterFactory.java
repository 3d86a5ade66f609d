/*
 * Builds a TvProgramDayPresenter for the dependency graph by resolving four dependencies and
 * handing them to ApplicationModule.provideTvProgramDayPresenter. The four are an analytics
 * manager, a programs use case, a schedule-progress use case and a flow coordinator. get()
 * resolves every provider anew on each call, so whether those dependencies are shared depends on
 * the providers' own scopes, not on this class. The static create and provideTvProgramDayPresenter
 * allow construction and direct invocation without going through get().
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.TvProgramsUseCase;
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase;
import com.elbenia.ctc.navigation.TvFlowCoordinator;
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTvProgramDayPresenterFactory
    implements Factory<TvProgramDayPresenter> {
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<TvProgramsUseCase> tvProgramsUseCaseProvider;

  private final Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider;

  private final Provider<TvFlowCoordinator> tvFlowCoordinatorProvider;

  public ApplicationModule_ProvideTvProgramDayPresenterFactory(
      ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TvProgramsUseCase> tvProgramsUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<TvFlowCoordinator> tvFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.tvProgramsUseCaseProvider = tvProgramsUseCaseProvider;
    this.updateScheduleProgressUseCaseProvider = updateScheduleProgressUseCaseProvider;
    this.tvFlowCoordinatorProvider = tvFlowCoordinatorProvider;
  }

  @Override
  public TvProgramDayPresenter get() {
    // Provider results are passed positionally, so their order must match the module method's
    // parameter order exactly; swapping the two use cases would still compile only if their types
    // matched.
    return provideTvProgramDayPresenter(
        module,
        analyticsManagerProvider.get(),
        tvProgramsUseCaseProvider.get(),
        updateScheduleProgressUseCaseProvider.get(),
        tvFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideTvProgramDayPresenterFactory create(
      ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TvProgramsUseCase> tvProgramsUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<TvFlowCoordinator> tvFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideTvProgramDayPresenterFactory(
        module,
        analyticsManagerProvider,
        tvProgramsUseCaseProvider,
        updateScheduleProgressUseCaseProvider,
        tvFlowCoordinatorProvider);
  }

  /**
   * The coordinator arrives under the parameter name navigator and is passed through unchanged as
   * the module method's fourth argument.
   */
  public static TvProgramDayPresenter provideTvProgramDayPresenter(
      ApplicationModule instance,
      AnalyticsManager analyticsManager,
      TvProgramsUseCase tvProgramsUseCase,
      UpdateScheduleProgressUseCase updateScheduleProgressUseCase,
      TvFlowCoordinator navigator) {
    // A null from the module method raises an exception here instead of being injected into a
    // caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTvProgramDayPresenter(
            analyticsManager, tvProgramsUseCase, updateScheduleProgressUseCase, navigator));
  }
}
