/*
 * Produces a LivePresenter2 by resolving a LivePageUseCase, an UpdateScheduleProgressUseCase and a
 * TvFlowCoordinator and handing them, in that order, to ApplicationModule.provideLivePresenter2.
 * The constructor and the static create only store the module and the providers, so nothing is
 * resolved until get(). get() and the static provideLivePresenter2 both reach the same module
 * call, guarded by a null check.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.domain.interactor.LivePageUseCase;
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase;
import com.elbenia.ctc.navigation.TvFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.live.LivePresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLivePresenter2Factory implements Factory<LivePresenter2> {
  public final ApplicationModule module;

  public final Provider<LivePageUseCase> livePageUseCaseProvider;

  public final Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider;

  public final Provider<TvFlowCoordinator> tvFlowCoordinatorProvider;

  public ApplicationModule_ProvideLivePresenter2Factory(ApplicationModule module,
      Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<TvFlowCoordinator> tvFlowCoordinatorProvider) {
    this.module = module;
    this.livePageUseCaseProvider = livePageUseCaseProvider;
    this.updateScheduleProgressUseCaseProvider = updateScheduleProgressUseCaseProvider;
    this.tvFlowCoordinatorProvider = tvFlowCoordinatorProvider;
  }

  @Override
  public LivePresenter2 get() {
    // Both use cases come from separate providers on every call. The page use case and the
    // schedule-progress use case may therefore be new instances for each presenter unless their
    // providers are scoped.
    return provideLivePresenter2(module, livePageUseCaseProvider.get(), updateScheduleProgressUseCaseProvider.get(), tvFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideLivePresenter2Factory create(ApplicationModule module,
      Provider<LivePageUseCase> livePageUseCaseProvider,
      Provider<UpdateScheduleProgressUseCase> updateScheduleProgressUseCaseProvider,
      Provider<TvFlowCoordinator> tvFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideLivePresenter2Factory(module, livePageUseCaseProvider, updateScheduleProgressUseCaseProvider, tvFlowCoordinatorProvider);
  }

  public static LivePresenter2 provideLivePresenter2(ApplicationModule instance,
      LivePageUseCase livePageUseCase,
      UpdateScheduleProgressUseCase updateScheduleProgressUseCase,
      TvFlowCoordinator tvFlowCoordinator) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(instance.provideLivePresenter2(livePageUseCase, updateScheduleProgressUseCase, tvFlowCoordinator));
  }
}
