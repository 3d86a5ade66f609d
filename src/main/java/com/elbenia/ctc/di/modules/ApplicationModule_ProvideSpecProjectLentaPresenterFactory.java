/*
 * Supplies a SpecProjectLentaPresenter to Dagger. Analytics, a feed widget use case, the favorites
 * manager and a flow coordinator are resolved from their providers on each get(), then passed to
 * the stored ApplicationModule's provideSpecProjectLentaPresenter. create wires the providers
 * once. The static method can also be called with ready instances and rejects a null result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.FavoriteProjectsManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.MyFeedWidgetUseCase;
import com.elbenia.ctc.navigation.SpecProjectLentaFlowCoordinator;
import com.elbenia.ctc.view.specproject.SpecProjectLentaPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSpecProjectLentaPresenterFactory implements Factory<SpecProjectLentaPresenter> {
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MyFeedWidgetUseCase> myFeedWidgetUseCaseProvider;

  private final Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

  /**
   * Unlike the other presenters here, this one takes its own SpecProjectLentaFlowCoordinator
   * rather than the shared project or main coordinator.
   */
  private final Provider<SpecProjectLentaFlowCoordinator> specProjectLentaFlowCoordinatorProvider;

  public ApplicationModule_ProvideSpecProjectLentaPresenterFactory(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MyFeedWidgetUseCase> myFeedWidgetUseCaseProvider,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<SpecProjectLentaFlowCoordinator> specProjectLentaFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.myFeedWidgetUseCaseProvider = myFeedWidgetUseCaseProvider;
    this.favoriteProjectsManagerProvider = favoriteProjectsManagerProvider;
    this.specProjectLentaFlowCoordinatorProvider = specProjectLentaFlowCoordinatorProvider;
  }

  /**
   * Analytics is resolved first and the coordinator last. Each call asks all four providers again,
   * so sharing of these objects depends on the providers.
   */
  @Override
  public SpecProjectLentaPresenter get() {
    return provideSpecProjectLentaPresenter(module, analyticsManagerProvider.get(), myFeedWidgetUseCaseProvider.get(), favoriteProjectsManagerProvider.get(), specProjectLentaFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideSpecProjectLentaPresenterFactory create(
      ApplicationModule module, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MyFeedWidgetUseCase> myFeedWidgetUseCaseProvider,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<SpecProjectLentaFlowCoordinator> specProjectLentaFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideSpecProjectLentaPresenterFactory(module, analyticsManagerProvider, myFeedWidgetUseCaseProvider, favoriteProjectsManagerProvider, specProjectLentaFlowCoordinatorProvider);
  }

  /**
   * Arguments go as am, mfwuc, fpm, splfc, matching the module's parameters. A null presenter
   * becomes a NullPointerException before it can be injected.
   */
  public static SpecProjectLentaPresenter provideSpecProjectLentaPresenter(ApplicationModule instance,
      AnalyticsManager am, MyFeedWidgetUseCase mfwuc, FavoriteProjectsManager fpm,
      SpecProjectLentaFlowCoordinator splfc) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpecProjectLentaPresenter(am, mfwuc, fpm, splfc));
  }
}
