/*
 * Puts a SeasonTracksPresenter into a SeasonTracksFragment: create wraps a provider in a new
 * injector, injectMembers takes one presenter from that provider, and injectMainPresenter writes
 * it into the fragment's mainPresenter field.
 */
package com.elbenia.ctc.view.project;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SeasonTracksFragment's presenter after the framework creates it; nothing is injected through the
 * constructor.
 */
public final class SeasonTracksFragment_MembersInjector implements MembersInjector<SeasonTracksFragment> {
  /**
   * The provider is asked once per injectMembers call, and its scope decides whether each call
   * gets a new presenter.
   */
  private final Provider<SeasonTracksPresenter> mainPresenterProvider;

  public SeasonTracksFragment_MembersInjector(Provider<SeasonTracksPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<SeasonTracksFragment> create(Provider<SeasonTracksPresenter> mainPresenterProvider) {
    return new SeasonTracksFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(SeasonTracksFragment instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  /**
   * Static, so a presenter can be set without any provider, replacing whatever the field held.
   */
  public static void injectMainPresenter(SeasonTracksFragment instance, SeasonTracksPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
