/*
 * Puts a SpecProjectContainerPresenter into a SpecProjectContainerFragment. create wraps a
 * provider, and each injectMembers call takes one presenter from it and hands it to
 * injectPresenter, which assigns the field.
 */
package com.elbenia.ctc.view.specproject;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of SpecProjectContainerFragment.
 */
public final class SpecProjectContainerFragment_MembersInjector implements MembersInjector<SpecProjectContainerFragment> {
  /**
   * The provider is asked once per injectMembers call, and its scope decides whether each call
   * gets a new presenter.
   */
  private final Provider<SpecProjectContainerPresenter> presenterProvider;

  public SpecProjectContainerFragment_MembersInjector(Provider<SpecProjectContainerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpecProjectContainerFragment> create(Provider<SpecProjectContainerPresenter> presenterProvider) {
    return new SpecProjectContainerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpecProjectContainerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be set without a provider; this replaces any presenter set before.
   */
  public static void injectPresenter(SpecProjectContainerFragment instance, SpecProjectContainerPresenter presenter) {
    instance.presenter = presenter;
  }
}
