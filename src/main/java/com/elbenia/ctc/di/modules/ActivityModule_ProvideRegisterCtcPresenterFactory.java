/*
 * Builds a RegisterCtcPresenter through ActivityModule, resolving an AuthManager from its provider
 * on each get() and passing it to the module's provide method. Nothing is cached here, so every
 * get() asks the module for a presenter again.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideRegisterCtcPresenterFactory implements Factory<RegisterCtcPresenter> {
  private final ActivityModule module;

  private final Provider<AuthManager> authManagerProvider;

  public ActivityModule_ProvideRegisterCtcPresenterFactory(ActivityModule module, Provider<AuthManager> authManagerProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public RegisterCtcPresenter get() {
    // The AuthManager is resolved before the module is called, so a failure while resolving it
    // stops the presenter from being built.
    return provideRegisterCtcPresenter(module, authManagerProvider.get());
  }

  public static ActivityModule_ProvideRegisterCtcPresenterFactory create(ActivityModule module, Provider<AuthManager> authManagerProvider) {
    return new ActivityModule_ProvideRegisterCtcPresenterFactory(module, authManagerProvider);
  }

  /**
   * Static, so a caller holding the module and an AuthManager can build the presenter without a
   * factory instance; a null result throws.
   */
  public static RegisterCtcPresenter provideRegisterCtcPresenter(ActivityModule instance, AuthManager authManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegisterCtcPresenter(authManager));
  }
}
