/*
 * Constructs MenuPresenter2 objects from nine providers: analytics, user fetching, authentication,
 * user and subscription repositories, a billing client, and three no-argument action callbacks.
 * The constructor and create store the providers. get() reads them all in declaration order and
 * hands the values to newInstance, which calls the presenter constructor in that same order. Every
 * get() returns a newly built presenter, while whether the repositories or the billing client are
 * shared depends only on how their providers are bound.
 */
package com.elbenia.ctc.view.main.fragments.menu;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClient2;
import com.elbenia.ctc.domain.interactor.FetchUserUseCase;
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository;
import com.elbenia.ctc.domain.repository.UserRepository2;
import com.elbenia.ctc.socials.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MenuPresenter2_Factory implements Factory<MenuPresenter2> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<FetchUserUseCase> fetchUserUseCaseProvider;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<UserRepository2> userRepositoryProvider;

  public final Provider<UserSubscriptionRepository> subscriptionRepositoryProvider;

  public final Provider<BillingClient2> billingClientProvider;

  /**
   * The three action providers share the type Function0<Unit>, so the compiler cannot catch them
   * being swapped. Their meaning rests purely on position (first, second, third), both here and in
   * the presenter constructor.
   */
  public final Provider<Function0<Unit>> onFirstActionProvider;

  public final Provider<Function0<Unit>> onSecondActionProvider;

  public final Provider<Function0<Unit>> onThirdActionProvider;

  public MenuPresenter2_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FetchUserUseCase> fetchUserUseCaseProvider, Provider<AuthManager> authManagerProvider,
      Provider<UserRepository2> userRepositoryProvider,
      Provider<UserSubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BillingClient2> billingClientProvider,
      Provider<Function0<Unit>> onFirstActionProvider,
      Provider<Function0<Unit>> onSecondActionProvider,
      Provider<Function0<Unit>> onThirdActionProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.fetchUserUseCaseProvider = fetchUserUseCaseProvider;
    this.authManagerProvider = authManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.billingClientProvider = billingClientProvider;
    this.onFirstActionProvider = onFirstActionProvider;
    this.onSecondActionProvider = onSecondActionProvider;
    this.onThirdActionProvider = onThirdActionProvider;
  }

  @Override
  public MenuPresenter2 get() {
    // Each presenter costs nine get() calls. If any provider throws, no presenter is created and
    // the exception propagates to the caller.
    return newInstance(analyticsManagerProvider.get(), fetchUserUseCaseProvider.get(), authManagerProvider.get(), userRepositoryProvider.get(), subscriptionRepositoryProvider.get(), billingClientProvider.get(), onFirstActionProvider.get(), onSecondActionProvider.get(), onThirdActionProvider.get());
  }

  /**
   * Only forwards the nine providers to the constructor, in the same order.
   */
  public static MenuPresenter2_Factory create(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FetchUserUseCase> fetchUserUseCaseProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserRepository2> userRepositoryProvider,
      Provider<UserSubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BillingClient2> billingClientProvider,
      Provider<Function0<Unit>> onFirstActionProvider,
      Provider<Function0<Unit>> onSecondActionProvider,
      Provider<Function0<Unit>> onThirdActionProvider) {
    return new MenuPresenter2_Factory(analyticsManagerProvider, fetchUserUseCaseProvider, authManagerProvider, userRepositoryProvider, subscriptionRepositoryProvider, billingClientProvider, onFirstActionProvider, onSecondActionProvider, onThirdActionProvider);
  }

  /**
   * Builds a presenter straight from values, bypassing the providers. Any change to the
   * MenuPresenter2 constructor signature needs a matching change to this parameter list and to the
   * call in get().
   */
  public static MenuPresenter2 newInstance(AnalyticsManager analyticsManager,
      FetchUserUseCase fetchUserUseCase, AuthManager authManager, UserRepository2 userRepository,
      UserSubscriptionRepository subscriptionRepository, BillingClient2 billingClient,
      Function0<Unit> onFirstAction, Function0<Unit> onSecondAction,
      Function0<Unit> onThirdAction) {
    return new MenuPresenter2(analyticsManager, fetchUserUseCase, authManager, userRepository, subscriptionRepository, billingClient, onFirstAction, onSecondAction, onThirdAction);
  }
}
