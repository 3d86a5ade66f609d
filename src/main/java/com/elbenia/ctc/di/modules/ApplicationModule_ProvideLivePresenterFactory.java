/*
 * Supplies a LivePresenter to the Dagger graph by taking one value from each of four providers and
 * passing them, along with the stored ApplicationModule, to that module's provideLivePresenter.
 * The static create method wires the providers once. get() resolves them again on every call. The
 * static provideLivePresenter makes the module call and checks that the result is not null, so
 * callers that already hold the four instances can skip the provider layer. No field changes after
 * construction.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.LivePageUseCase;
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase;
import com.elbenia.ctc.navigation.TvFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.live.LivePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLivePresenterFactory implements Factory<LivePresenter> {
  /**
   * Module that does the real construction; every get() goes through this same instance.
   */
  private final ApplicationModule module;

  private final Provider<LivePageUseCase> livePageUseCaseProvider;

  private final Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider;

  private final Provider<TvFlowCoordinator> tvFlowCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ApplicationModule_ProvideLivePresenterFactory(
      ApplicationModule module,
      Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<TvFlowCoordinator> tvFlowCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.livePageUseCaseProvider = livePageUseCaseProvider;
    this.updateScheduleProgressUseCaseProvider = updateScheduleProgressUseCaseProvider;
    this.tvFlowCoordinatorProvider = tvFlowCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in field order: live page,
   * schedule progress, coordinator, analytics. If one throws, the later ones are never asked.
   */
  @Override
  public LivePresenter get() {
    return provideLivePresenter(
        module,
        livePageUseCaseProvider.get(),
        updateScheduleProgressUseCaseProvider.get(),
        tvFlowCoordinatorProvider.get(),
        analyticsManagerProvider.get());
  }

  public static ApplicationModule_ProvideLivePresenterFactory create(
      ApplicationModule module,
      Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<TvFlowCoordinator> tvFlowCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ApplicationModule_ProvideLivePresenterFactory(
        module,
        livePageUseCaseProvider,
        updateScheduleProgressUseCaseProvider,
        tvFlowCoordinatorProvider,
        analyticsManagerProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException from checkNotNullFromProvides, so
   * null never enters the graph.
   */
  public static LivePresenter provideLivePresenter(ApplicationModule instance,
      LivePageUseCase lpuc, UpdateScheduleProgressUseCase uspuc, TvFlowCoordinator tfc,
      AnalyticsManager am) {
    return Preconditions.checkNotNullFromProvides(instance.provideLivePresenter(lpuc, uspuc, tfc, am));
  }
}
