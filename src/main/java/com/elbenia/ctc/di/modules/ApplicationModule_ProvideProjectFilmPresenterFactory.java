/*
 * Supplies a ProjectFilmPresenter to Dagger from six dependencies: favorites, user data, billing,
 * analytics and two flow coordinators. create stores one provider per dependency. get() resolves
 * all six on each call and hands them to the static provideProjectFilmPresenter. That method calls
 * the stored ApplicationModule and fails on a null result. The factory keeps no state beyond the
 * module and the providers.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.FavoriteProjectsManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClientImpl;
import com.elbenia.ctc.domain.repository.UserRepository;
import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.navigation.ProjectFlowCoordinator;
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProjectFilmPresenterFactory implements Factory<ProjectFilmPresenter> {
  private final ApplicationModule module;

  private final Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The provider is typed on the concrete BillingClientImpl, so the graph must bind that exact
   * type for this factory to be wired.
   */
  private final Provider<BillingClientImpl> billingClientProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider;

  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ApplicationModule_ProvideProjectFilmPresenterFactory(ApplicationModule module,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.favoriteProjectsManagerProvider = favoriteProjectsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.billingClientProvider = billingClientProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.projectFlowCoordinatorProvider = projectFlowCoordinatorProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  /**
   * Providers are asked in the order favorites, user, billing, analytics, project coordinator,
   * auth coordinator. An exception from any one stops the rest and the presenter is not built.
   */
  @Override
  public ProjectFilmPresenter get() {
    return provideProjectFilmPresenter(module, favoriteProjectsManagerProvider.get(), userRepositoryProvider.get(), billingClientProvider.get(), analyticsManagerProvider.get(), projectFlowCoordinatorProvider.get(), authFlowCoordinatorProvider.get());
  }

  /**
   * The provider arguments must come in the same order as the constructor parameters, because
   * several share no type and the constructor assigns them by position.
   */
  public static ApplicationModule_ProvideProjectFilmPresenterFactory create(
      ApplicationModule module,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideProjectFilmPresenterFactory(module, favoriteProjectsManagerProvider, userRepositoryProvider, billingClientProvider, analyticsManagerProvider, projectFlowCoordinatorProvider, authFlowCoordinatorProvider);
  }

  /**
   * The module receives fpm, ur, bci, am, pfc, afc in that order. A null presenter from it becomes
   * a NullPointerException instead of a null binding.
   */
  public static ProjectFilmPresenter provideProjectFilmPresenter(ApplicationModule instance,
      FavoriteProjectsManager fpm, UserRepository ur, BillingClientImpl bci, AnalyticsManager am,
      ProjectFlowCoordinator pfc, AuthFlowCoordinator afc) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectFilmPresenter(fpm, ur, bci, am, pfc, afc));
  }
}
