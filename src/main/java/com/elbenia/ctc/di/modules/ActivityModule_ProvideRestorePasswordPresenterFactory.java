/*
 * Provides RestorePasswordPresenter by delegating to
 * ActivityModule.provideRestorePasswordPresenter. On each get() it resolves a ResetPasswordUseCase
 * and an AuthFlowCoordinator, passes them through the static helper, and rejects a null presenter.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.domain.interactor.ResetPasswordUseCase;
import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideRestorePasswordPresenterFactory implements Factory<RestorePasswordPresenter> {
  /**
   * Module whose provideRestorePasswordPresenter performs the construction.
   */
  private final ActivityModule module;

  /**
   * Supplies the ResetPasswordUseCase, which the helper receives under the parameter name rpuc.
   */
  private final Provider<ResetPasswordUseCase> restorePasswordUseCaseProvider;

  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ActivityModule_ProvideRestorePasswordPresenterFactory(ActivityModule module,
      Provider<ResetPasswordUseCase> restorePasswordUseCaseProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.restorePasswordUseCaseProvider = restorePasswordUseCaseProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  /**
   * Both providers are queried again on every call, use case first; whether repeated calls share
   * objects depends only on how those providers are scoped.
   */
  @Override
  public RestorePasswordPresenter get() {
    return provideRestorePasswordPresenter(module, restorePasswordUseCaseProvider.get(), authFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideRestorePasswordPresenterFactory create(ActivityModule module,
      Provider<ResetPasswordUseCase> restorePasswordUseCaseProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideRestorePasswordPresenterFactory(module, restorePasswordUseCaseProvider, authFlowCoordinatorProvider);
  }

  public static RestorePasswordPresenter provideRestorePasswordPresenter(ActivityModule instance,
      ResetPasswordUseCase rpuc, AuthFlowCoordinator authFlowCoordinator) {
    // A null return from the module method raises NullPointerException here rather than reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideRestorePasswordPresenter(rpuc, authFlowCoordinator));
  }
}
