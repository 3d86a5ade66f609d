/*
 * Provides LentaAllPresenter through ApplicationModule.provideLentaAllPresenter, wiring in
 * AnalyticsManager, LentaManager and LentaFlowCoordinator. The favorites factory takes exactly the
 * same three dependencies in the same order; the container factory takes them in a different
 * order. get() resolves the providers on every call and passes them through the static helper,
 * which refuses a null presenter.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.LentaManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.navigation.LentaFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.main.LentaAllPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLentaAllPresenterFactory implements Factory<LentaAllPresenter> {
  /**
   * Module whose provideLentaAllPresenter builds the presenter.
   */
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * LentaManager is also injected into the container and favorites presenters; whether they share
   * one instance depends on how it is bound.
   */
  private final Provider<LentaManager> lentaManagerProvider;

  private final Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider;

  public ApplicationModule_ProvideLentaAllPresenterFactory(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.lentaManagerProvider = lentaManagerProvider;
    this.lentaFlowCoordinatorProvider = lentaFlowCoordinatorProvider;
  }

  /**
   * Providers resolve left to right, analytics, then lenta manager, then coordinator, each time
   * get() runs; there is no memoization.
   */
  @Override
  public LentaAllPresenter get() {
    return provideLentaAllPresenter(module, analyticsManagerProvider.get(), lentaManagerProvider.get(), lentaFlowCoordinatorProvider.get());
  }

  /**
   * Static factory method mirroring the constructor; the provider arguments must be in the same
   * order as the fields.
   */
  public static ApplicationModule_ProvideLentaAllPresenterFactory create(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideLentaAllPresenterFactory(module, analyticsManagerProvider, lentaManagerProvider, lentaFlowCoordinatorProvider);
  }

  /**
   * The module method receives analytics first and the lenta manager second, matching this
   * signature.
   */
  public static LentaAllPresenter provideLentaAllPresenter(ApplicationModule instance,
      AnalyticsManager analyticsManager, LentaManager lentaManager,
      LentaFlowCoordinator lentaFlowCoordinator) {
    // A null presenter from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideLentaAllPresenter(analyticsManager, lentaManager, lentaFlowCoordinator));
  }
}
