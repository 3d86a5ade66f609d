/*
 * Puts a SearchPresenter into a SearchFragment. create wraps a provider, and each injectMembers
 * call takes one presenter from that provider and passes it to injectMainPresenter, which writes
 * the fragment's mainPresenter field.
 */
package com.elbenia.ctc.view.search;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  /**
   * The provider is asked once per injectMembers call, and its scope decides whether each call
   * gets a new presenter.
   */
  private final Provider<SearchPresenter> mainPresenterProvider;

  public SearchFragment_MembersInjector(Provider<SearchPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchPresenter> mainPresenterProvider) {
    return new SearchFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  /**
   * The annotation names the field that this method writes.
   */
  @InjectedFieldSignature("com.elbenia.ctc.view.search.SearchFragment.mainPresenter")
  public static void injectMainPresenter(SearchFragment instance, SearchPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
