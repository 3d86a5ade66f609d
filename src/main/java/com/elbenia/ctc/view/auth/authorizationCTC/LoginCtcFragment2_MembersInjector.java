/*
 * Sets the presenter of a LoginCtcFragment2 after the fragment has been constructed: injectMembers
 * fetches a LoginCtcPresenter2 from the provider and hands it to injectPresenter, which writes the
 * field directly.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LoginCtcFragment2_MembersInjector implements MembersInjector<LoginCtcFragment2> {
  public final Provider<LoginCtcPresenter2> presenterProvider;

  public LoginCtcFragment2_MembersInjector(Provider<LoginCtcPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginCtcFragment2> create(
      Provider<LoginCtcPresenter2> presenterProvider) {
    return new LoginCtcFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginCtcFragment2 instance) {
    // A fresh provider lookup happens on each injection; a null instance fails with
    // NullPointerException only after that lookup.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcFragment2.presenter")
  public static void injectPresenter(LoginCtcFragment2 instance, LoginCtcPresenter2 presenter) {
    // The field must be reachable from this package, and whatever presenter arrives, null
    // included, is stored unchecked.
    instance.presenter = presenter;
  }
}
