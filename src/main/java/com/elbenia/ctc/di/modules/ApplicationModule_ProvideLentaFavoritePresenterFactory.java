/*
 * Builds LentaFavoritePresenter by calling ApplicationModule.provideLentaFavoritePresenter with an
 * AnalyticsManager, a LentaManager and a LentaFlowCoordinator. Its dependency set and order match
 * the all-items lenta factory. Each get() resolves the three providers and passes them through the
 * static helper, which rejects a null result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.LentaManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.navigation.LentaFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.main.LentaFavoritePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLentaFavoritePresenterFactory implements Factory<LentaFavoritePresenter> {
  /**
   * Module whose provideLentaFavoritePresenter method constructs the favorites presenter.
   */
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LentaManager> lentaManagerProvider;

  /**
   * Coordinator type shared with the other lenta presenters; each get() fetches it fresh from this
   * provider.
   */
  private final Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider;

  public ApplicationModule_ProvideLentaFavoritePresenterFactory(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.lentaManagerProvider = lentaManagerProvider;
    this.lentaFlowCoordinatorProvider = lentaFlowCoordinatorProvider;
  }

  /**
   * Providers are resolved in field order, analytics, lenta manager, then coordinator, on each
   * call; the module is invoked anew every time.
   */
  @Override
  public LentaFavoritePresenter get() {
    return provideLentaFavoritePresenter(module, analyticsManagerProvider.get(), lentaManagerProvider.get(), lentaFlowCoordinatorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking analytics before the lenta manager as the fields
   * do.
   */
  public static ApplicationModule_ProvideLentaFavoritePresenterFactory create(
      ApplicationModule module, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<LentaFlowCoordinator> lentaFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideLentaFavoritePresenterFactory(module, analyticsManagerProvider, lentaManagerProvider, lentaFlowCoordinatorProvider);
  }

  /**
   * Can be called directly with existing instances when no providers are involved.
   */
  public static LentaFavoritePresenter provideLentaFavoritePresenter(ApplicationModule instance,
      AnalyticsManager analyticsManager, LentaManager lentaManager,
      LentaFlowCoordinator lentaFlowCoordinator) {
    // checkNotNullFromProvides converts a null favorites presenter into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLentaFavoritePresenter(analyticsManager, lentaManager, lentaFlowCoordinator));
  }
}
