/*
 * Fills the presenter of an existing RestorePasswordMessageFragment: create wraps a provider, and
 * injectMembers takes one presenter from it per call and assigns it through injectMainPresenter.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects RestorePasswordMessageFragment's presenter field after construction, because the fragment is created outside
 * Dagger.
 */
public final class RestorePasswordMessageFragment_MembersInjector implements MembersInjector<RestorePasswordMessageFragment> {
  private final Provider<RestorePasswordMessagePresenter> mainPresenterProvider;

  public RestorePasswordMessageFragment_MembersInjector(Provider<RestorePasswordMessagePresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<RestorePasswordMessageFragment> create(
      Provider<RestorePasswordMessagePresenter> mainPresenterProvider) {
    return new RestorePasswordMessageFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(RestorePasswordMessageFragment instance) {
    // One get per call, so each injection asks the provider again.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(RestorePasswordMessageFragment instance,
      RestorePasswordMessagePresenter mainPresenter) {
    // A direct field write that replaces any presenter set before; the field must be visible from
    // this package.
    instance.mainPresenter = mainPresenter;
  }
}
