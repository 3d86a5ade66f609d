/*
 * Injects a SearchPresenter2 into SearchFragment2.presenter: injectMembers gets one from the
 * stored Provider and injectPresenter assigns it.
 */
package com.elbenia.ctc.view.search;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchFragment2_MembersInjector implements MembersInjector<SearchFragment2> {
  public final Provider<SearchPresenter2> presenterProvider;

  public SearchFragment2_MembersInjector(Provider<SearchPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchFragment2> create(
      Provider<SearchPresenter2> presenterProvider) {
    return new SearchFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment2 instance) {
    // Each injection asks the provider again instead of caching a presenter, so any reuse of
    // presenters depends only on how the binding is provided.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.search.SearchFragment2.presenter")
  public static void injectPresenter(SearchFragment2 instance, SearchPresenter2 presenter) {
    // The field must stay accessible from this package for the direct assignment to compile.
    instance.presenter = presenter;
  }
}
