/*
 * Injects TvFragment by writing a presenter into its presenter field. injectMembers takes a new
 * get() from the provider on each call, while injectPresenter lets a caller set a presenter it
 * already holds.
 */
package com.elbenia.ctc.view.main.fragments.tv;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of TvFragment.
 */
public final class TvFragment_MembersInjector implements MembersInjector<TvFragment> {
  private final Provider<TvPresenter> presenterProvider;

  public TvFragment_MembersInjector(Provider<TvPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TvFragment> create(Provider<TvPresenter> presenterProvider) {
    return new TvFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TvFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TvFragment instance, TvPresenter presenter) {
    instance.presenter = presenter;
  }
}
