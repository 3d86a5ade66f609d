/*
 * Fills the presenter field of a TvProgramFragment. create() wraps a provider, and injectMembers()
 * takes a presenter from it on each call and stores it through injectPresenter.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of TvProgramFragment.
 */
public final class TvProgramFragment_MembersInjector implements MembersInjector<TvProgramFragment> {
  private final Provider<TvProgramPresenter> presenterProvider;

  public TvProgramFragment_MembersInjector(Provider<TvProgramPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TvProgramFragment> create(Provider<TvProgramPresenter> presenterProvider) {
    return new TvProgramFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TvProgramFragment instance) {
    // A new get() is made for every fragment injected.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TvProgramFragment instance, TvProgramPresenter presenter) {
    instance.presenter = presenter;
  }
}
