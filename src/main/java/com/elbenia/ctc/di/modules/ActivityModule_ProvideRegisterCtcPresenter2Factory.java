/*
 * Provides a RegisterCtcPresenter2 through ActivityModule.provideRegisterCtcPresenter2, passing it
 * an AuthManager and an AuthFlowCoordinator taken from providers when get() is called. Its shape
 * matches the login and main auth presenter factories: the same two dependencies, a static create
 * that wraps the constructor, and a static provide method. Any caller that holds a module can
 * invoke that provide method without a factory.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideRegisterCtcPresenter2Factory implements Factory<RegisterCtcPresenter2> {
  public final ActivityModule module;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ActivityModule_ProvideRegisterCtcPresenter2Factory(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  @Override
  public RegisterCtcPresenter2 get() {
    // Nothing is cached here. Two get() calls make two module calls and may yield two presenters
    // if the module builds new ones.
    return provideRegisterCtcPresenter2(module, authManagerProvider.get(), authFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideRegisterCtcPresenter2Factory create(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideRegisterCtcPresenter2Factory(module, authManagerProvider, authFlowCoordinatorProvider);
  }

  public static RegisterCtcPresenter2 provideRegisterCtcPresenter2(ActivityModule instance,
      AuthManager authManager, AuthFlowCoordinator authFlowCoordinator) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegisterCtcPresenter2(authManager, authFlowCoordinator));
  }
}
