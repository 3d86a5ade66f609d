/*
 * Creates a CatalogPresenter2 from the ApplicationModule by combining an AnalyticsManager, a
 * CatalogPageUseCase and a CatalogFlowCoordinator. The constructor only stores the module and the
 * three providers. get() resolves the providers in that order and hands the values to the static
 * provideCatalogPresenter2, which calls the module and rejects a null result. Unlike the auth and
 * menu presenter factories, this one is tied to ApplicationModule rather than ActivityModule.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase;
import com.elbenia.ctc.navigation.CatalogFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.catalog.CatalogPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCatalogPresenter2Factory implements Factory<CatalogPresenter2> {
  public final ApplicationModule module;

  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<CatalogPageUseCase> catalogPageUseCaseProvider;

  public final Provider<CatalogFlowCoordinator> catalogFlowCoordinatorProvider;

  public ApplicationModule_ProvideCatalogPresenter2Factory(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CatalogPageUseCase> catalogPageUseCaseProvider,
      Provider<CatalogFlowCoordinator> catalogFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.catalogPageUseCaseProvider = catalogPageUseCaseProvider;
    this.catalogFlowCoordinatorProvider = catalogFlowCoordinatorProvider;
  }

  @Override
  public CatalogPresenter2 get() {
    // Each call resolves all three providers again. A fresh use case is passed unless its provider
    // is scoped to return one shared instance.
    return provideCatalogPresenter2(module, analyticsManagerProvider.get(), catalogPageUseCaseProvider.get(), catalogFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideCatalogPresenter2Factory create(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CatalogPageUseCase> catalogPageUseCaseProvider,
      Provider<CatalogFlowCoordinator> catalogFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideCatalogPresenter2Factory(module, analyticsManagerProvider, catalogPageUseCaseProvider, catalogFlowCoordinatorProvider);
  }

  public static CatalogPresenter2 provideCatalogPresenter2(ApplicationModule instance,
      AnalyticsManager analyticsManager, CatalogPageUseCase useCase,
      CatalogFlowCoordinator catalogFlowCoordinator) {
    // The use case arrives as the parameter named useCase. A null presenter from the module throws
    // a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogPresenter2(analyticsManager, useCase, catalogFlowCoordinator));
  }
}
