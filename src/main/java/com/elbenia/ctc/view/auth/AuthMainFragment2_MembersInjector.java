/*
 * Fills the presenter field of an AuthMainFragment2 that already exists. injectMembers asks the
 * provider for an AuthMainPresenter2 and passes it to injectPresenter, which assigns the field
 * directly.
 */
package com.elbenia.ctc.view.auth;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AuthMainFragment2_MembersInjector implements MembersInjector<AuthMainFragment2> {
  public final Provider<AuthMainPresenter2> presenterProvider;

  public AuthMainFragment2_MembersInjector(Provider<AuthMainPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthMainFragment2> create(
      Provider<AuthMainPresenter2> presenterProvider) {
    return new AuthMainFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuthMainFragment2 instance) {
    // The provider is queried before the assignment, so a null instance throws
    // NullPointerException only after a presenter has been obtained.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.auth.AuthMainFragment2.presenter")
  public static void injectPresenter(AuthMainFragment2 instance, AuthMainPresenter2 presenter) {
    // Direct assignment needs the field to be visible from this package, and the presenter is
    // stored as given, null included.
    instance.presenter = presenter;
  }
}
