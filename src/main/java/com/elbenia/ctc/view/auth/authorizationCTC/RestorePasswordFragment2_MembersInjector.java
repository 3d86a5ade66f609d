/*
 * Fills the presenter field of a RestorePasswordFragment2 that has already been constructed.
 * injectMembers obtains a RestorePasswordPresenter2 from the provider and passes it to
 * injectPresenter, which writes the field directly.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RestorePasswordFragment2_MembersInjector implements MembersInjector<RestorePasswordFragment2> {
  public final Provider<RestorePasswordPresenter2> presenterProvider;

  public RestorePasswordFragment2_MembersInjector(
      Provider<RestorePasswordPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RestorePasswordFragment2> create(
      Provider<RestorePasswordPresenter2> presenterProvider) {
    return new RestorePasswordFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RestorePasswordFragment2 instance) {
    // The presenter is fetched before the field is written, so a null instance raises
    // NullPointerException only after the provider has been called.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordFragment2.presenter")
  public static void injectPresenter(RestorePasswordFragment2 instance,
      RestorePasswordPresenter2 presenter) {
    // The field must be accessible from this package, and the presenter is stored without any
    // check, so a null value is kept as is.
    instance.presenter = presenter;
  }
}
