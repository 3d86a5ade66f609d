/*
 * Fills the mainPresenter field of a SpecProjectLentaFragment. create() wraps a presenter
 * provider, and injectMembers() asks that provider for a presenter and hands it to
 * injectMainPresenter.
 */
package com.elbenia.ctc.view.specproject;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of SpecProjectLentaFragment.
 */
public final class SpecProjectLentaFragment_MembersInjector implements MembersInjector<SpecProjectLentaFragment> {
  private final Provider<SpecProjectLentaPresenter> mainPresenterProvider;

  public SpecProjectLentaFragment_MembersInjector(Provider<SpecProjectLentaPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<SpecProjectLentaFragment> create(Provider<SpecProjectLentaPresenter> mainPresenterProvider) {
    return new SpecProjectLentaFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(SpecProjectLentaFragment instance) {
    // The provider is asked again for each fragment injected, so whether fragments share a
    // presenter is up to the provider.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(SpecProjectLentaFragment instance, SpecProjectLentaPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
