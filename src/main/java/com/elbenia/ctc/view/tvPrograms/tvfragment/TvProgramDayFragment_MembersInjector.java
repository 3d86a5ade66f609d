/*
 * Fills the mainPresenter field of a TvProgramDayFragment. create() wraps a presenter provider,
 * and injectMembers() takes one presenter from it per call and passes it to injectMainPresenter.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of TvProgramDayFragment.
 */
public final class TvProgramDayFragment_MembersInjector implements MembersInjector<TvProgramDayFragment> {
  private final Provider<TvProgramDayPresenter> mainPresenterProvider;

  public TvProgramDayFragment_MembersInjector(Provider<TvProgramDayPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<TvProgramDayFragment> create(Provider<TvProgramDayPresenter> mainPresenterProvider) {
    return new TvProgramDayFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(TvProgramDayFragment instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(TvProgramDayFragment instance, TvProgramDayPresenter mainPresenter) {
    // Assigns the field directly, so it can also be called alone with a presenter obtained
    // elsewhere.
    instance.mainPresenter = mainPresenter;
  }
}
