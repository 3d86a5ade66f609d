/*
 * Sets LoginCtcFragment's presenter. injectMembers takes a presenter from the provider on each
 * call and stores it through injectMainPresenter, which writes the fragment's field directly.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects LoginCtcFragment's presenter field after construction, because the fragment is created outside
 * Dagger.
 */
public final class LoginCtcFragment_MembersInjector implements MembersInjector<LoginCtcFragment> {
  /**
   * Asked only when injectMembers runs, not when the injector is built.
   */
  private final Provider<LoginCtcPresenter> mainPresenterProvider;

  public LoginCtcFragment_MembersInjector(Provider<LoginCtcPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<LoginCtcFragment> create(
      Provider<LoginCtcPresenter> mainPresenterProvider) {
    return new LoginCtcFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(LoginCtcFragment instance) {
    // Injecting again replaces the field with what the provider returns then.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(LoginCtcFragment instance,
      LoginCtcPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
