/*
 * Creates LoginCtcPresenter2 objects from an AuthManager plus two no-argument callbacks, all taken
 * from Dagger providers. Each get() resolves the three providers and forwards the results to
 * newInstance, which constructs a new presenter every time.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import com.elbenia.ctc.socials.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginCtcPresenter2_Factory implements Factory<LoginCtcPresenter2> {
  public final Provider<AuthManager> managerProvider;

  public final Provider<Function0<Unit>> firstFunctionProvider;

  public final Provider<Function0<Unit>> secondFunctionProvider;

  /**
   * The two callback providers share one type, so passing them in swapped order compiles yet
   * silently exchanges which callback the presenter receives first.
   */
  public LoginCtcPresenter2_Factory(Provider<AuthManager> managerProvider,
      Provider<Function0<Unit>> firstFunctionProvider,
      Provider<Function0<Unit>> secondFunctionProvider) {
    this.managerProvider = managerProvider;
    this.firstFunctionProvider = firstFunctionProvider;
    this.secondFunctionProvider = secondFunctionProvider;
  }

  @Override
  public LoginCtcPresenter2 get() {
    // Arguments are evaluated left to right: manager first, then the first callback, then the
    // second.
    return newInstance(managerProvider.get(), firstFunctionProvider.get(), secondFunctionProvider.get());
  }

  public static LoginCtcPresenter2_Factory create(Provider<AuthManager> managerProvider,
      Provider<Function0<Unit>> firstFunctionProvider,
      Provider<Function0<Unit>> secondFunctionProvider) {
    return new LoginCtcPresenter2_Factory(managerProvider, firstFunctionProvider, secondFunctionProvider);
  }

  public static LoginCtcPresenter2 newInstance(AuthManager manager,
      Function0<Unit> firstFunction, Function0<Unit> secondFunction) {
    return new LoginCtcPresenter2(manager, firstFunction, secondFunction);
  }
}
