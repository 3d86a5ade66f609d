/*
 * Assembles a MenuPresenter2 from seven dependencies: analytics, a user-fetch use case, auth, user
 * and subscription repositories, billing, and a menu flow coordinator. Each one is resolved from
 * its provider and passed to ActivityModule.provideMenuPresenter2. get() and the static
 * provideMenuPresenter2 share the same call into the module, and the static create only wraps the
 * constructor. The constructor, create, get() and the module method all use the same argument
 * order. Adding or reordering a dependency therefore means changing all four together.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClient2;
import com.elbenia.ctc.domain.interactor.FetchUserUseCase;
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository;
import com.elbenia.ctc.domain.repository.UserRepository2;
import com.elbenia.ctc.navigation.MenuFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.main.fragments.menu.MenuPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMenuPresenter2Factory implements Factory<MenuPresenter2> {
  public final ActivityModule module;

  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<FetchUserUseCase> fetchUserUseCaseProvider;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<UserRepository2> userRepositoryProvider;

  /**
   * Carries the UserSubscriptionRepository interface, which is a different type from
   * SubscriptionRepository2, so the two cannot be interchanged here.
   */
  public final Provider<UserSubscriptionRepository> subscriptionRepositoryProvider;

  public final Provider<BillingClient2> billingClientProvider;

  public final Provider<MenuFlowCoordinator> menuFlowCoordinatorProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  public ActivityModule_ProvideMenuPresenter2Factory(ActivityModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FetchUserUseCase> fetchUserUseCaseProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserRepository2> userRepositoryProvider,
      Provider<UserSubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BillingClient2> billingClientProvider,
      Provider<MenuFlowCoordinator> menuFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.fetchUserUseCaseProvider = fetchUserUseCaseProvider;
    this.authManagerProvider = authManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.billingClientProvider = billingClientProvider;
    this.menuFlowCoordinatorProvider = menuFlowCoordinatorProvider;
  }

  @Override
  public MenuPresenter2 get() {
    // Every call resolves all seven providers left to right, as Java evaluates arguments. If one
    // provider throws, the providers after it are never asked.
    return provideMenuPresenter2(module, analyticsManagerProvider.get(), fetchUserUseCaseProvider.get(), authManagerProvider.get(), userRepositoryProvider.get(), subscriptionRepositoryProvider.get(), billingClientProvider.get(), menuFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideMenuPresenter2Factory create(ActivityModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FetchUserUseCase> fetchUserUseCaseProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserRepository2> userRepositoryProvider,
      Provider<UserSubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BillingClient2> billingClientProvider,
      Provider<MenuFlowCoordinator> menuFlowCoordinatorProvider) {
    return new ActivityModule_ProvideMenuPresenter2Factory(module, analyticsManagerProvider, fetchUserUseCaseProvider, authManagerProvider, userRepositoryProvider, subscriptionRepositoryProvider, billingClientProvider, menuFlowCoordinatorProvider);
  }

  public static MenuPresenter2 provideMenuPresenter2(ActivityModule instance,
      AnalyticsManager analyticsManager, FetchUserUseCase fetchUserUseCase,
      AuthManager authManager, UserRepository2 userRepository,
      UserSubscriptionRepository subscriptionRepository, BillingClient2 billingClient,
      MenuFlowCoordinator menuFlowCoordinator) {
    // Wraps the module result in checkNotNullFromProvides. It throws a NullPointerException on
    // null, so a missing presenter fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideMenuPresenter2(analyticsManager, fetchUserUseCase, authManager, userRepository, subscriptionRepository, billingClient, menuFlowCoordinator));
  }
}
