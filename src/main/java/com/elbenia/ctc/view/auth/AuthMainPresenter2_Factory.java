/*
 * Creates AuthMainPresenter2 objects from an AuthManager and two no-argument callbacks, each held
 * as a Dagger provider. get() resolves all three providers and passes the results to newInstance
 * in a fixed order, so every call builds a fresh presenter.
 */
package com.elbenia.ctc.view.auth;

import com.elbenia.ctc.socials.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthMainPresenter2_Factory implements Factory<AuthMainPresenter2> {
  public final Provider<AuthManager> managerProvider;

  public final Provider<Function0<Unit>> firstFunctionProvider;

  public final Provider<Function0<Unit>> secondFunctionProvider;

  /**
   * Both callback providers have the type Function0<Unit>, so passing them in swapped order here
   * or in create() still compiles but exchanges the presenter's callbacks.
   */
  public AuthMainPresenter2_Factory(Provider<AuthManager> managerProvider,
      Provider<Function0<Unit>> firstFunctionProvider,
      Provider<Function0<Unit>> secondFunctionProvider) {
    this.managerProvider = managerProvider;
    this.firstFunctionProvider = firstFunctionProvider;
    this.secondFunctionProvider = secondFunctionProvider;
  }

  @Override
  public AuthMainPresenter2 get() {
    // Java evaluates arguments left to right, so the manager is resolved before the first
    // callback, then the second.
    return newInstance(managerProvider.get(), firstFunctionProvider.get(), secondFunctionProvider.get());
  }

  public static AuthMainPresenter2_Factory create(Provider<AuthManager> managerProvider,
      Provider<Function0<Unit>> firstFunctionProvider,
      Provider<Function0<Unit>> secondFunctionProvider) {
    return new AuthMainPresenter2_Factory(managerProvider, firstFunctionProvider, secondFunctionProvider);
  }

  public static AuthMainPresenter2 newInstance(AuthManager manager,
      Function0<Unit> firstFunction, Function0<Unit> secondFunction) {
    return new AuthMainPresenter2(manager, firstFunction, secondFunction);
  }
}
