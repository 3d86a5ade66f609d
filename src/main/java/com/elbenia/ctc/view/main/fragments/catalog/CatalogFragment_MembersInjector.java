/*
 * Sets the mainPresenter field of an existing CatalogFragment to a CatalogPresenter taken from the
 * stored provider, once per injectMembers call.
 */
package com.elbenia.ctc.view.main.fragments.catalog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogFragment_MembersInjector implements MembersInjector<CatalogFragment> {
  private final Provider<CatalogPresenter> mainPresenterProvider;

  public CatalogFragment_MembersInjector(Provider<CatalogPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<CatalogFragment> create(
      Provider<CatalogPresenter> mainPresenterProvider) {
    return new CatalogFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(CatalogFragment instance) {
    // The provider is asked on every injection, so two fragments receive the same presenter only
    // if that provider returns a shared one.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(CatalogFragment instance,
      CatalogPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
