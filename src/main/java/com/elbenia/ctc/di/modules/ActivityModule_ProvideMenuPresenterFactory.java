/*
 * Builds MenuPresenter, the widest dependency set among these factories, by forwarding to
 * ActivityModule.provideMenuPresenter. Eight providers are stored at construction: analytics, user
 * fetching, auth, user and subscription repositories, billing, and two flow coordinators. On every
 * get() each provider is resolved in the order the module method declares its parameters, the
 * values go through the static helper to the module, and a null result is rejected. Adding or
 * removing a dependency therefore means changing the fields, the constructor, create, get and the
 * helper together, so that their parameter lists match.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClientImpl;
import com.elbenia.ctc.domain.interactor.FetchUserUseCase;
import com.elbenia.ctc.domain.repository.UserRepository;
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository;
import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.navigation.MenuFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.main.fragments.menu.MenuPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMenuPresenterFactory implements Factory<MenuPresenter> {
  /**
   * Module that owns the provideMenuPresenter construction logic; every call to get() routes
   * through it.
   */
  private final ActivityModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<FetchUserUseCase> fetchUserUseCaseProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserSubscriptionRepository> userSubscriptionRepositoryProvider;

  /**
   * The binding is to the concrete BillingClientImpl rather than an abstraction, so the graph must
   * expose that exact type for this factory to resolve.
   */
  private final Provider<BillingClientImpl> billingClientProvider;

  /**
   * Two coordinators are injected: the menu flow coordinator for menu navigation and the auth flow
   * coordinator, the same type the auth presenters receive.
   */
  private final Provider<MenuFlowCoordinator> menuFlowCoordinatorProvider;

  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public ActivityModule_ProvideMenuPresenterFactory(ActivityModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FetchUserUseCase> fetchUserUseCaseProvider,
      Provider<AuthManager> authManagerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserSubscriptionRepository> userSubscriptionRepositoryProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<MenuFlowCoordinator> menuFlowCoordinatorProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.fetchUserUseCaseProvider = fetchUserUseCaseProvider;
    this.authManagerProvider = authManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userSubscriptionRepositoryProvider = userSubscriptionRepositoryProvider;
    this.billingClientProvider = billingClientProvider;
    this.menuFlowCoordinatorProvider = menuFlowCoordinatorProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers resolve from analyticsManager through
   * authFlowCoordinator in that order; any side effects in a provider follow this sequence on each
   * call.
   */
  @Override
  public MenuPresenter get() {
    return provideMenuPresenter(module, analyticsManagerProvider.get(), fetchUserUseCaseProvider.get(), authManagerProvider.get(), userRepositoryProvider.get(), userSubscriptionRepositoryProvider.get(), billingClientProvider.get(), menuFlowCoordinatorProvider.get(), authFlowCoordinatorProvider.get());
  }

  /**
   * Static entry point that wraps the nine arguments in a new factory; it is equivalent to calling
   * the constructor directly.
   */
  public static ActivityModule_ProvideMenuPresenterFactory create(ActivityModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FetchUserUseCase> fetchUserUseCaseProvider,
      Provider<AuthManager> authManagerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserSubscriptionRepository> userSubscriptionRepositoryProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<MenuFlowCoordinator> menuFlowCoordinatorProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideMenuPresenterFactory(module, analyticsManagerProvider, fetchUserUseCaseProvider, authManagerProvider, userRepositoryProvider, userSubscriptionRepositoryProvider, billingClientProvider, menuFlowCoordinatorProvider, authFlowCoordinatorProvider);
  }

  /**
   * The parameter fuuc carries the FetchUserUseCase; the helper can also be called directly with
   * ready instances, bypassing the providers.
   */
  public static MenuPresenter provideMenuPresenter(ActivityModule instance,
      AnalyticsManager analyticsManager, FetchUserUseCase fuuc, AuthManager authManager,
      UserRepository userRepository, UserSubscriptionRepository userSubscriptionRepository,
      BillingClientImpl billingClient, MenuFlowCoordinator menuFlowCoordinator,
      AuthFlowCoordinator authFlowCoordinator) {
    // checkNotNullFromProvides turns a null MenuPresenter from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMenuPresenter(analyticsManager, fuuc, authManager, userRepository, userSubscriptionRepository, billingClient, menuFlowCoordinator, authFlowCoordinator));
  }
}
