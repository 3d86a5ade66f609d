/*
 * Creates a RestorePasswordMessagePresenter from ActivityModule, feeding it the
 * AuthFlowCoordinator resolved from the held provider. get() and the static method share one path,
 * so both go through the same null check on the module's result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordMessagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideRestorePasswordMessagePresenterFactory implements Factory<RestorePasswordMessagePresenter> {
  private final ActivityModule module;

  /**
   * Read only inside get(), so the coordinator is resolved when a presenter is requested, not when
   * the factory is built.
   */
  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ActivityModule_ProvideRestorePasswordMessagePresenterFactory(ActivityModule module, Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  @Override
  public RestorePasswordMessagePresenter get() {
    return provideRestorePasswordMessagePresenter(module, authFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideRestorePasswordMessagePresenterFactory create(ActivityModule module, Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideRestorePasswordMessagePresenterFactory(module, authFlowCoordinatorProvider);
  }

  /**
   * The module and coordinator are passed in directly; a null from the module's method raises
   * NullPointerException through checkNotNullFromProvides.
   */
  public static RestorePasswordMessagePresenter provideRestorePasswordMessagePresenter(ActivityModule instance, AuthFlowCoordinator authFlowCoordinator) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestorePasswordMessagePresenter(authFlowCoordinator));
  }
}
