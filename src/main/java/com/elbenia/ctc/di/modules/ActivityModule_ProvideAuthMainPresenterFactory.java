/*
 * Supplies StartAuthFlowPresenter objects to the injection graph by delegating to
 * ActivityModule.provideAuthMainPresenter. Each call to get() pulls an AuthManager and an
 * AuthFlowCoordinator from their providers, passes them through the static helper to the module,
 * and refuses a null result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.auth.StartAuthFlowPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAuthMainPresenterFactory implements Factory<StartAuthFlowPresenter> {
  /**
   * Module instance whose provideAuthMainPresenter does the real construction; it is kept so that
   * every get() can call it again.
   */
  private final ActivityModule module;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ActivityModule_ProvideAuthMainPresenterFactory(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  /**
   * Nothing is cached here: each call resolves both providers, AuthManager first and then
   * AuthFlowCoordinator, and asks the module for a presenter anew.
   */
  @Override
  public StartAuthFlowPresenter get() {
    return provideAuthMainPresenter(module, authManagerProvider.get(), authFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideAuthMainPresenterFactory create(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideAuthMainPresenterFactory(module, authManagerProvider, authFlowCoordinatorProvider);
  }

  public static StartAuthFlowPresenter provideAuthMainPresenter(ActivityModule instance,
      AuthManager authManager, AuthFlowCoordinator authFlowCoordinator) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a consumer of this factory never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthMainPresenter(authManager, authFlowCoordinator));
  }
}
