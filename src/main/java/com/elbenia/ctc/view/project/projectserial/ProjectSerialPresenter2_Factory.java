/*
 * Creates ProjectSerialPresenter2 instances for Dagger from nine Providers: the same set the film
 * presenter factory uses plus a SeasonTracksManager in third position. The constructor or create
 * stores the providers untouched, and get resolves each once and forwards the values to
 * newInstance, which calls the presenter constructor. Callers holding ready values can use
 * newInstance directly.
 */
package com.elbenia.ctc.view.project.projectserial;

import com.elbenia.ctc.FavoriteProjectsManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClient2;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.repository.UserRepository2;
import com.elbenia.ctc.view.FirebaseConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Implements Dagger's Factory; get is the only method here that calls the providers.
 */
public final class ProjectSerialPresenter2_Factory implements Factory<ProjectSerialPresenter2> {
  public final Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

  public final Provider<UserRepository2> userRepositoryProvider;

  /**
   * SeasonTracksManager is not imported, so it resolves from this package.
   */
  public final Provider<SeasonTracksManager> seasonTracksManagerProvider;

  public final Provider<BillingClient2> billingClientProvider;

  public final Provider<FirebaseConfig> firebaseConfigProvider;

  public final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The wildcard type accepts a callback written for IProject or any supertype of it.
   */
  public final Provider<Function1<? super IProject, Unit>> projectSelectedCallbackProvider;

  /**
   * The two Function0<Unit> callbacks have identical types, so only their position in the
   * constructor, get and newInstance tells them apart; swapping them still compiles.
   */
  public final Provider<Function0<Unit>> firstUnitCallbackProvider;

  public final Provider<Function0<Unit>> secondUnitCallbackProvider;

  public ProjectSerialPresenter2_Factory(
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository2> userRepositoryProvider,
      Provider<SeasonTracksManager> seasonTracksManagerProvider,
      Provider<BillingClient2> billingClientProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Function1<? super IProject, Unit>> projectSelectedCallbackProvider,
      Provider<Function0<Unit>> firstUnitCallbackProvider,
      Provider<Function0<Unit>> secondUnitCallbackProvider) {
    // Providers are stored without being called, so nothing is resolved until get.
    this.favoriteProjectsManagerProvider = favoriteProjectsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.seasonTracksManagerProvider = seasonTracksManagerProvider;
    this.billingClientProvider = billingClientProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.projectSelectedCallbackProvider = projectSelectedCallbackProvider;
    this.firstUnitCallbackProvider = firstUnitCallbackProvider;
    this.secondUnitCallbackProvider = secondUnitCallbackProvider;
  }

  @Override
  public ProjectSerialPresenter2 get() {
    // Arguments are evaluated left to right, so providers are queried in field order, once per
    // call, and every call yields a new presenter.
    return newInstance(favoriteProjectsManagerProvider.get(), userRepositoryProvider.get(), seasonTracksManagerProvider.get(), billingClientProvider.get(), firebaseConfigProvider.get(), analyticsManagerProvider.get(), projectSelectedCallbackProvider.get(), firstUnitCallbackProvider.get(), secondUnitCallbackProvider.get());
  }

  /**
   * Same parameters and result as the constructor, exposed as a static method.
   */
  public static ProjectSerialPresenter2_Factory create(
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<UserRepository2> userRepositoryProvider,
      Provider<SeasonTracksManager> seasonTracksManagerProvider,
      Provider<BillingClient2> billingClientProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Function1<? super IProject, Unit>> projectSelectedCallbackProvider,
      Provider<Function0<Unit>> firstUnitCallbackProvider,
      Provider<Function0<Unit>> secondUnitCallbackProvider) {
    return new ProjectSerialPresenter2_Factory(favoriteProjectsManagerProvider, userRepositoryProvider, seasonTracksManagerProvider, billingClientProvider, firebaseConfigProvider, analyticsManagerProvider, projectSelectedCallbackProvider, firstUnitCallbackProvider, secondUnitCallbackProvider);
  }

  /**
   * Parameters must keep the ProjectSerialPresenter2 constructor's order; adding a dependency
   * means updating this signature, the field list, the constructor, create and get together.
   */
  public static ProjectSerialPresenter2 newInstance(
      FavoriteProjectsManager favoriteProjectsManager, UserRepository2 userRepository,
      SeasonTracksManager seasonTracksManager, BillingClient2 billingClient,
      FirebaseConfig firebaseConfig, AnalyticsManager analyticsManager,
      Function1<? super IProject, Unit> projectSelectedCallback, Function0<Unit> firstUnitCallback,
      Function0<Unit> secondUnitCallback) {
    // Values are passed straight through, with no null checks in this method.
    return new ProjectSerialPresenter2(favoriteProjectsManager, userRepository, seasonTracksManager, billingClient, firebaseConfig, analyticsManager, projectSelectedCallback, firstUnitCallback, secondUnitCallback);
  }
}
