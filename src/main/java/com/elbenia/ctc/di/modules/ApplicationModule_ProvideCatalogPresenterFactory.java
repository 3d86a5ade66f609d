/*
 * Creates CatalogPresenter from ApplicationModule.provideCatalogPresenter, combining an
 * AnalyticsManager, a CatalogPageUseCase and a CatalogFlowCoordinator. The constructor only stores
 * the providers. get() resolves all three on every call and passes them through the static helper
 * to the module, which must return a non-null presenter.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase;
import com.elbenia.ctc.navigation.CatalogFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.catalog.CatalogPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCatalogPresenterFactory implements Factory<CatalogPresenter> {
  /**
   * Held so that get() can delegate construction to its provideCatalogPresenter method.
   */
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CatalogPageUseCase> catalogPageUseCaseProvider;

  /**
   * Navigation coordinator handed to the presenter; it is resolved fresh from this provider on
   * each get().
   */
  private final Provider<CatalogFlowCoordinator> catalogFlowCoordinatorProvider;

  public ApplicationModule_ProvideCatalogPresenterFactory(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CatalogPageUseCase> catalogPageUseCaseProvider,
      Provider<CatalogFlowCoordinator> catalogFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.catalogPageUseCaseProvider = catalogPageUseCaseProvider;
    this.catalogFlowCoordinatorProvider = catalogFlowCoordinatorProvider;
  }

  /**
   * Resolution order is analytics, then catalog use case, then coordinator, matching the module
   * method's parameter list; no result is cached between calls.
   */
  @Override
  public CatalogPresenter get() {
    return provideCatalogPresenter(module, analyticsManagerProvider.get(), catalogPageUseCaseProvider.get(), catalogFlowCoordinatorProvider.get());
  }

  /**
   * Static creation hook equivalent to the constructor, taking the same module and three
   * providers.
   */
  public static ApplicationModule_ProvideCatalogPresenterFactory create(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CatalogPageUseCase> catalogPageUseCaseProvider,
      Provider<CatalogFlowCoordinator> catalogFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideCatalogPresenterFactory(module, analyticsManagerProvider, catalogPageUseCaseProvider, catalogFlowCoordinatorProvider);
  }

  /**
   * Usable without providers when the caller already holds the three dependencies; the parameter
   * cpuc is the CatalogPageUseCase.
   */
  public static CatalogPresenter provideCatalogPresenter(ApplicationModule instance,
      AnalyticsManager analyticsManager, CatalogPageUseCase cpuc,
      CatalogFlowCoordinator catalogFlowCoordinator) {
    // Throws NullPointerException through checkNotNullFromProvides if the module produces null.
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogPresenter(analyticsManager, cpuc, catalogFlowCoordinator));
  }
}
