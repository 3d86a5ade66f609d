/*
 * Provides LoginCtcPresenter by forwarding to ActivityModule.provideLoginCtcPresenter. It has the
 * same shape as the auth-flow start factory: get() resolves an AuthManager and an
 * AuthFlowCoordinator on every call, passes them to the static helper, and that helper fails fast
 * if the module hands back null.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLoginCtcPresenterFactory implements Factory<LoginCtcPresenter> {
  /**
   * The module is retained because the presenter is built by its provideLoginCtcPresenter method,
   * not by this class.
   */
  private final ActivityModule module;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ActivityModule_ProvideLoginCtcPresenterFactory(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  /**
   * Dependencies are looked up again on each call, in argument order, so the scope of the bound
   * providers alone decides whether instances are shared.
   */
  @Override
  public LoginCtcPresenter get() {
    return provideLoginCtcPresenter(module, authManagerProvider.get(), authFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideLoginCtcPresenterFactory create(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideLoginCtcPresenterFactory(module, authManagerProvider, authFlowCoordinatorProvider);
  }

  public static LoginCtcPresenter provideLoginCtcPresenter(ActivityModule instance,
      AuthManager authManager, AuthFlowCoordinator authFlowCoordinator) {
    // A null from the module becomes a NullPointerException raised here instead of surfacing later
    // in the login screen.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginCtcPresenter(authManager, authFlowCoordinator));
  }
}
