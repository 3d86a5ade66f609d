/*
 * Builds CtcAuthManager objects for Dagger from three providers. create() only stores the
 * providers, while get() resolves all three and hands them to newInstance, which calls the
 * constructor in the same order.
 */
package com.elbenia.ctc.socials;

import com.elbenia.ctc.domain.interactor.LoginCtcUseCase;
import com.elbenia.ctc.domain.interactor.RegisterUseCase;
import com.elbenia.ctc.domain.interactor.ValidateEmailCtcUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CtcAuthManager over the email login, registration and validation use cases.
 */
public final class CtcAuthManager_Factory implements Factory<CtcAuthManager> {
  private final Provider<LoginCtcUseCase> loginCtcUseCaseProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  private final Provider<ValidateEmailCtcUseCase> validateEmailCtcUseCaseProvider;

  public CtcAuthManager_Factory(Provider<LoginCtcUseCase> loginCtcUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<ValidateEmailCtcUseCase> validateEmailCtcUseCaseProvider) {
    this.loginCtcUseCaseProvider = loginCtcUseCaseProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
    this.validateEmailCtcUseCaseProvider = validateEmailCtcUseCaseProvider;
  }

  @Override
  public CtcAuthManager get() {
    // Every call resolves each provider again and returns a new manager, so two callers share one
    // only if the component scopes it.
    return newInstance(loginCtcUseCaseProvider.get(), registerUseCaseProvider.get(), validateEmailCtcUseCaseProvider.get());
  }

  /**
   * Resolves nothing yet; the providers are first read by get().
   */
  public static CtcAuthManager_Factory create(Provider<LoginCtcUseCase> loginCtcUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<ValidateEmailCtcUseCase> validateEmailCtcUseCaseProvider) {
    return new CtcAuthManager_Factory(loginCtcUseCaseProvider, registerUseCaseProvider, validateEmailCtcUseCaseProvider);
  }

  /**
   * For use cases already in hand; the argument order must match the CtcAuthManager constructor.
   */
  public static CtcAuthManager newInstance(LoginCtcUseCase loginCtcUseCase,
      RegisterUseCase registerUseCase, ValidateEmailCtcUseCase validateEmailCtcUseCase) {
    return new CtcAuthManager(loginCtcUseCase, registerUseCase, validateEmailCtcUseCase);
  }
}
