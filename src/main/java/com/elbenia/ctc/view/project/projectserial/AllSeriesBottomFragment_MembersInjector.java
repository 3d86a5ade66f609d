/*
 * Puts an AllSeriesBottomPresenter into an AllSeriesBottomFragment. create builds the injector
 * around a provider, and each injectMembers call takes one presenter from that provider and writes
 * it through injectPresenter.
 */
package com.elbenia.ctc.view.project.projectserial;

import com.elbenia.ctc.view.project.AllSeriesBottomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AllSeriesBottomFragment's presenter after the framework creates it; nothing is injected through the
 * constructor.
 */
public final class AllSeriesBottomFragment_MembersInjector implements MembersInjector<AllSeriesBottomFragment> {
  /**
   * The provider is asked once per injectMembers call, and its scope decides whether each call
   * gets a new presenter.
   */
  private final Provider<AllSeriesBottomPresenter> presenterProvider;

  public AllSeriesBottomFragment_MembersInjector(Provider<AllSeriesBottomPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AllSeriesBottomFragment> create(Provider<AllSeriesBottomPresenter> presenterProvider) {
    return new AllSeriesBottomFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AllSeriesBottomFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A plain field write that replaces any presenter set before, so the field must be visible from
   * this package.
   */
  public static void injectPresenter(AllSeriesBottomFragment instance, AllSeriesBottomPresenter presenter) {
    instance.presenter = presenter;
  }
}
