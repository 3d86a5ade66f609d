/*
 * Produces GuidePresenter by delegating to ApplicationModule.provideGuidePresenter. get() resolves
 * an AnalyticsManager and a RootFlowCoordinator on every call, forwards them through the static
 * helper, and rejects null.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.navigation.RootFlowCoordinator;
import com.elbenia.ctc.view.guide.GuidePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGuidePresenterFactory implements Factory<GuidePresenter> {
  /**
   * Module that holds the guide presenter construction method.
   */
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the root-level coordinator, unlike the feature-specific coordinators the other
   * presenter factories receive.
   */
  private final Provider<RootFlowCoordinator> rootFlowCoordinatorProvider;

  public ApplicationModule_ProvideGuidePresenterFactory(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootFlowCoordinator> rootFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootFlowCoordinatorProvider = rootFlowCoordinatorProvider;
  }

  /**
   * Analytics is resolved before the coordinator on each call, and nothing is reused between
   * calls.
   */
  @Override
  public GuidePresenter get() {
    return provideGuidePresenter(module, analyticsManagerProvider.get(), rootFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideGuidePresenterFactory create(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootFlowCoordinator> rootFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideGuidePresenterFactory(module, analyticsManagerProvider, rootFlowCoordinatorProvider);
  }

  public static GuidePresenter provideGuidePresenter(ApplicationModule instance,
      AnalyticsManager analyticsManager, RootFlowCoordinator rootFlowCoordinator) {
    // A null presenter from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGuidePresenter(analyticsManager, rootFlowCoordinator));
  }
}
