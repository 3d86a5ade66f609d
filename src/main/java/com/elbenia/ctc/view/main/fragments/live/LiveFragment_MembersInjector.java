/*
 * Dagger uses this to fill LiveFragment's injected presenter: create wraps a Provider, and
 * injectMembers asks it for a LivePresenter and passes the value to the static setter.
 */
package com.elbenia.ctc.view.main.fragments.live;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of LiveFragment.
 */
public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  private final Provider<LivePresenter> mainPresenterProvider;

  public LiveFragment_MembersInjector(Provider<LivePresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<LiveFragment> create(Provider<LivePresenter> mainPresenterProvider) {
    return new LiveFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(LiveFragment instance) {
    // Each injection calls get again, so whether fragments share one presenter depends on how the
    // provider is bound.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(LiveFragment instance, LivePresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
