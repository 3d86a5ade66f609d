/*
 * Creates RegisterCtcPresenter2 objects from an AuthManager and two no-argument callbacks, each
 * supplied by a Dagger provider. get() resolves the three providers and passes the values to
 * newInstance in a fixed order, so each call produces a new presenter.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import com.elbenia.ctc.socials.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RegisterCtcPresenter2_Factory implements Factory<RegisterCtcPresenter2> {
  public final Provider<AuthManager> managerProvider;

  public final Provider<Function0<Unit>> firstFunctionProvider;

  public final Provider<Function0<Unit>> secondFunctionProvider;

  /**
   * Both callback parameters are Function0<Unit>, so the compiler cannot catch them being passed
   * in swapped order here or in create(); the presenter would get its callbacks exchanged.
   */
  public RegisterCtcPresenter2_Factory(Provider<AuthManager> managerProvider,
      Provider<Function0<Unit>> firstFunctionProvider,
      Provider<Function0<Unit>> secondFunctionProvider) {
    this.managerProvider = managerProvider;
    this.firstFunctionProvider = firstFunctionProvider;
    this.secondFunctionProvider = secondFunctionProvider;
  }

  @Override
  public RegisterCtcPresenter2 get() {
    // Java evaluates these arguments left to right, resolving the manager before the first and
    // then the second callback.
    return newInstance(managerProvider.get(), firstFunctionProvider.get(), secondFunctionProvider.get());
  }

  public static RegisterCtcPresenter2_Factory create(Provider<AuthManager> managerProvider,
      Provider<Function0<Unit>> firstFunctionProvider,
      Provider<Function0<Unit>> secondFunctionProvider) {
    return new RegisterCtcPresenter2_Factory(managerProvider, firstFunctionProvider, secondFunctionProvider);
  }

  public static RegisterCtcPresenter2 newInstance(AuthManager manager,
      Function0<Unit> firstFunction, Function0<Unit> secondFunction) {
    return new RegisterCtcPresenter2(manager, firstFunction, secondFunction);
  }
}
