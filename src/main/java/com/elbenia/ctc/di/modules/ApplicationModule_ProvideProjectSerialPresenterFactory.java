/*
 * Supplies a ProjectSerialPresenter to Dagger. It takes the same dependencies as the film
 * presenter plus a SeasonTracksManager. create stores seven providers. get() resolves them all on
 * each call and passes them to the static provideProjectSerialPresenter, which calls the stored
 * ApplicationModule and rejects a null result. Nothing is cached between calls, so sharing depends
 * on the providers.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.FavoriteProjectsManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClientImpl;
import com.elbenia.ctc.domain.repository.UserRepository;
import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.navigation.ProjectFlowCoordinator;
import com.elbenia.ctc.view.project.projectserial.ProjectSerialPresenter;
import com.elbenia.ctc.view.project.projectserial.SeasonTracksManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProjectSerialPresenterFactory implements Factory<ProjectSerialPresenter> {
  private final ApplicationModule module;

  private final Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The only dependency here that the film presenter factory lacks. It sits third, between the
   * user repository and billing, in every parameter list of this class.
   */
  private final Provider<SeasonTracksManager> seasonTracksManagerProvider;

  private final Provider<BillingClientImpl> billingClientProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider;

  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  /**
   * Fields are assigned by position, so a caller that swaps two providers of the same generic
   * shape would still compile only if their types differ; each type here is distinct.
   */
  public ApplicationModule_ProvideProjectSerialPresenterFactory(ApplicationModule module,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SeasonTracksManager> seasonTracksManagerProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.favoriteProjectsManagerProvider = favoriteProjectsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.seasonTracksManagerProvider = seasonTracksManagerProvider;
    this.billingClientProvider = billingClientProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.projectFlowCoordinatorProvider = projectFlowCoordinatorProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  /**
   * Resolution order is favorites, user, season tracks, billing, analytics, project coordinator,
   * auth coordinator. A provider that throws aborts the whole get().
   */
  @Override
  public ProjectSerialPresenter get() {
    return provideProjectSerialPresenter(module, favoriteProjectsManagerProvider.get(), userRepositoryProvider.get(), seasonTracksManagerProvider.get(), billingClientProvider.get(), analyticsManagerProvider.get(), projectFlowCoordinatorProvider.get(), authFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideProjectSerialPresenterFactory create(
      ApplicationModule module,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SeasonTracksManager> seasonTracksManagerProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideProjectSerialPresenterFactory(module, favoriteProjectsManagerProvider, userRepositoryProvider, seasonTracksManagerProvider, billingClientProvider, analyticsManagerProvider, projectFlowCoordinatorProvider, authFlowCoordinatorProvider);
  }

  /**
   * Arguments go to the module as fpm, ur, stm, bci, am, pfc, afc, matching its parameter order. A
   * null presenter raises a NullPointerException.
   */
  public static ProjectSerialPresenter provideProjectSerialPresenter(ApplicationModule instance,
      FavoriteProjectsManager fpm, UserRepository ur, SeasonTracksManager stm,
      BillingClientImpl bci, AnalyticsManager am, ProjectFlowCoordinator pfc,
      AuthFlowCoordinator afc) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectSerialPresenter(fpm, ur, stm, bci, am, pfc, afc));
  }
}
