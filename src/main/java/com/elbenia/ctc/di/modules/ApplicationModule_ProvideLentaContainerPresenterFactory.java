/*
 * Supplies LentaContainerPresenter from ApplicationModule.provideLentaContainerPresenter. The
 * dependencies are LentaManager, AnalyticsManager and LentaFlowCoordinator, with LentaManager
 * first, unlike the all and favorites factories, which start with analytics. get() resolves each
 * provider on every call and the static helper rejects a null result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.LentaManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.navigation.LentaFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.main.LentaContainerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLentaContainerPresenterFactory implements Factory<LentaContainerPresenter> {
  /**
   * Module that carries the container presenter construction method.
   */
  private final ApplicationModule module;

  /**
   * First dependency in this factory's order; create, the constructor and the helper all take it
   * before analytics.
   */
  private final Provider<LentaManager> lentaManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider;

  public ApplicationModule_ProvideLentaContainerPresenterFactory(ApplicationModule module,
      Provider<LentaManager> lentaManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider) {
    this.module = module;
    this.lentaManagerProvider = lentaManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.lentaFlowCoordinatorProvider = lentaFlowCoordinatorProvider;
  }

  /**
   * Order of provider calls here is lentaManager, analytics, coordinator; if providers have side
   * effects, this differs from the sibling lenta factories.
   */
  @Override
  public LentaContainerPresenter get() {
    return provideLentaContainerPresenter(module, lentaManagerProvider.get(), analyticsManagerProvider.get(), lentaFlowCoordinatorProvider.get());
  }

  /**
   * Wraps the module and three providers in a new factory; the argument order must stay
   * LentaManager then AnalyticsManager.
   */
  public static ApplicationModule_ProvideLentaContainerPresenterFactory create(
      ApplicationModule module, Provider<LentaManager> lentaManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideLentaContainerPresenterFactory(module, lentaManagerProvider, analyticsManagerProvider, lentaFlowCoordinatorProvider);
  }

  /**
   * Because every parameter has a distinct type, swapping arguments fails compilation instead of
   * miswiring silently.
   */
  public static LentaContainerPresenter provideLentaContainerPresenter(ApplicationModule instance,
      LentaManager lentaManager, AnalyticsManager analyticsManager,
      LentaFlowCoordinator lentaFlowCoordinator) {
    // Throws NullPointerException when the module yields null for the container presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideLentaContainerPresenter(lentaManager, analyticsManager, lentaFlowCoordinator));
  }
}
