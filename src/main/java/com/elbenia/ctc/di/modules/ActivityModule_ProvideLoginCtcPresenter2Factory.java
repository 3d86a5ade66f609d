/*
 * Supplies a LoginCtcPresenter2 to the Dagger graph. get() resolves an AuthManager and an
 * AuthFlowCoordinator, and the static provideLoginCtcPresenter2 passes them to the ActivityModule
 * method of the same name. The factory holds only the module and the two providers, and it calls
 * the module once per get() without caching anything.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLoginCtcPresenter2Factory implements Factory<LoginCtcPresenter2> {
  /**
   * Set once in the constructor and used by every get() to build the presenter.
   */
  public final ActivityModule module;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ActivityModule_ProvideLoginCtcPresenter2Factory(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  @Override
  public LoginCtcPresenter2 get() {
    return provideLoginCtcPresenter2(module, authManagerProvider.get(), authFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideLoginCtcPresenter2Factory create(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideLoginCtcPresenter2Factory(module, authManagerProvider, authFlowCoordinatorProvider);
  }

  public static LoginCtcPresenter2 provideLoginCtcPresenter2(ActivityModule instance,
      AuthManager authManager, AuthFlowCoordinator authFlowCoordinator) {
    // If the module method returns null, this throws a NullPointerException here, so the null
    // never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginCtcPresenter2(authManager, authFlowCoordinator));
  }
}
