/*
 * Injects a RegisterCtcPresenter2 into the presenter field of an existing RegisterCtcFragment2:
 * injectMembers takes a presenter from the provider and passes it to injectPresenter, which
 * assigns the field directly.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegisterCtcFragment2_MembersInjector implements MembersInjector<RegisterCtcFragment2> {
  public final Provider<RegisterCtcPresenter2> presenterProvider;

  public RegisterCtcFragment2_MembersInjector(Provider<RegisterCtcPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterCtcFragment2> create(
      Provider<RegisterCtcPresenter2> presenterProvider) {
    return new RegisterCtcFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterCtcFragment2 instance) {
    // The provider is asked for a presenter on every injection, before the instance is touched, so
    // a null instance throws NullPointerException only after that call.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcFragment2.presenter")
  public static void injectPresenter(RegisterCtcFragment2 instance,
      RegisterCtcPresenter2 presenter) {
    // Assignment requires the field to be visible from this package; the presenter is stored
    // exactly as passed, even if null.
    instance.presenter = presenter;
  }
}
