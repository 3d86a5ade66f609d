/*
 * Sets the presenter of a RegisterCtcFragment that already exists: create wraps a provider, and
 * each injectMembers call takes one presenter from it and hands it to the static setter.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects RegisterCtcFragment's presenter field after construction, because the fragment is created outside
 * Dagger.
 */
public final class RegisterCtcFragment_MembersInjector implements MembersInjector<RegisterCtcFragment> {
  private final Provider<RegisterCtcPresenter> mainPresenterProvider;

  public RegisterCtcFragment_MembersInjector(Provider<RegisterCtcPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<RegisterCtcFragment> create(
      Provider<RegisterCtcPresenter> mainPresenterProvider) {
    return new RegisterCtcFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterCtcFragment instance) {
    // One get per call, so injecting twice asks the provider twice; whether that yields the same
    // presenter depends on how it is bound.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(RegisterCtcFragment instance,
      RegisterCtcPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
