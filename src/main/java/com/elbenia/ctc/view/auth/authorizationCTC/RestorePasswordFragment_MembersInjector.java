/*
 * Sets the presenter of a RestorePasswordFragment that already exists, taking one from the
 * provider on every injectMembers call and writing it through the static setter.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RestorePasswordFragment_MembersInjector implements MembersInjector<RestorePasswordFragment> {
  private final Provider<RestorePasswordPresenter> mainPresenterProvider;

  public RestorePasswordFragment_MembersInjector(Provider<RestorePasswordPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<RestorePasswordFragment> create(Provider<RestorePasswordPresenter> mainPresenterProvider) {
    return new RestorePasswordFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(RestorePasswordFragment instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  /**
   * The annotation names the field this setter writes, RestorePasswordFragment.mainPresenter.
   */
  @InjectedFieldSignature("com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordFragment.mainPresenter")
  public static void injectMainPresenter(RestorePasswordFragment instance, RestorePasswordPresenter mainPresenter) {
    // A direct field write, so the field must be visible from this package; any earlier presenter
    // is replaced.
    instance.mainPresenter = mainPresenter;
  }
}
