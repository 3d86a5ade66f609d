/*
 * Produces ProjectSerialPresenter instances from eight providers. These supply favorite-projects,
 * season-tracks and analytics managers, a user repository, a billing client, and three callbacks
 * for project clicks, auth and subscription purchase. create stores the providers, and each get
 * call fetches one value from every provider in constructor order and hands them to newInstance.
 * newInstance only calls the presenter constructor, so callers that already hold the dependencies
 * can use it directly.
 */
package com.elbenia.ctc.view.project.projectserial;

import com.elbenia.ctc.FavoriteProjectsManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClientImpl;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProjectSerialPresenter_Factory implements Factory<ProjectSerialPresenter> {
  private final Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SeasonTracksManager> seasonTracksManagerProvider;

  /**
   * The dependency type is the concrete BillingClientImpl class rather than an interface, so the
   * object graph must supply that exact class.
   */
  private final Provider<BillingClientImpl> billingClientProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Because the type is "? super IProject", a callback that takes IProject or any supertype, for
   * example a Function1 of Object, is accepted.
   */
  private final Provider<Function1<? super IProject, Unit>> onProjectClickedProvider;

  /**
   * onAuth and onBuySubClicked have the same type, Function0 of Unit, and are told apart only by
   * position. Reordering them would still compile but would swap the auth and purchase actions.
   */
  private final Provider<Function0<Unit>> onAuthProvider;

  private final Provider<Function0<Unit>> onBuySubClickedProvider;

  public ProjectSerialPresenter_Factory(
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SeasonTracksManager> seasonTracksManagerProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function0<Unit>> onAuthProvider, Provider<Function0<Unit>> onBuySubClickedProvider) {
    this.favoriteProjectsManagerProvider = favoriteProjectsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.seasonTracksManagerProvider = seasonTracksManagerProvider;
    this.billingClientProvider = billingClientProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
    this.onAuthProvider = onAuthProvider;
    this.onBuySubClickedProvider = onBuySubClickedProvider;
  }

  @Override
  public ProjectSerialPresenter get() {
    // All eight providers are called in argument order before the constructor runs. If any
    // provider throws, no presenter exists, though the providers called earlier may already have
    // built their values.
    return newInstance(favoriteProjectsManagerProvider.get(), userRepositoryProvider.get(), seasonTracksManagerProvider.get(), billingClientProvider.get(), analyticsManagerProvider.get(), onProjectClickedProvider.get(), onAuthProvider.get(), onBuySubClickedProvider.get());
  }

  public static ProjectSerialPresenter_Factory create(
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SeasonTracksManager> seasonTracksManagerProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function0<Unit>> onAuthProvider, Provider<Function0<Unit>> onBuySubClickedProvider) {
    return new ProjectSerialPresenter_Factory(favoriteProjectsManagerProvider, userRepositoryProvider, seasonTracksManagerProvider, billingClientProvider, analyticsManagerProvider, onProjectClickedProvider, onAuthProvider, onBuySubClickedProvider);
  }

  public static ProjectSerialPresenter newInstance(
      FavoriteProjectsManager favoriteProjectsManager, UserRepository userRepository,
      SeasonTracksManager seasonTracksManager, BillingClientImpl billingClient,
      AnalyticsManager analyticsManager, Function1<? super IProject, Unit> onProjectClicked,
      Function0<Unit> onAuth, Function0<Unit> onBuySubClicked) {
    // The argument order here must match the presenter constructor, since both function-typed
    // pairs would still type-check if they were swapped.
    return new ProjectSerialPresenter(favoriteProjectsManager, userRepository, seasonTracksManager, billingClient, analyticsManager, onProjectClicked, onAuth, onBuySubClicked);
  }
}
