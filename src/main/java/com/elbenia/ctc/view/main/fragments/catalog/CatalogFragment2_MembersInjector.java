/*
 * Sets the presenter field of a CatalogFragment2 from a provider of CatalogPresenter2.
 * injectMembers fetches one presenter per call and passes it to the static injectPresenter. That
 * method assigns the field directly, so the field must stay visible within this package.
 */
package com.elbenia.ctc.view.main.fragments.catalog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CatalogFragment2_MembersInjector implements MembersInjector<CatalogFragment2> {
  public final Provider<CatalogPresenter2> presenterProvider;

  public CatalogFragment2_MembersInjector(Provider<CatalogPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CatalogFragment2> create(
      Provider<CatalogPresenter2> presenterProvider) {
    return new CatalogFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CatalogFragment2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.fragments.catalog.CatalogFragment2.presenter")
  public static void injectPresenter(CatalogFragment2 instance, CatalogPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
