/*
 * Sets a MenuFragment's mainPresenter field from a MenuPresenter provider. create stores the
 * provider, and each injectMembers call fetches one presenter and assigns it through
 * injectMainPresenter.
 */
package com.elbenia.ctc.view.main.fragments.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<MenuPresenter> mainPresenterProvider;

  public MenuFragment_MembersInjector(Provider<MenuPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<MenuPresenter> mainPresenterProvider) {
    return new MenuFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  /**
   * This static setter assigns a presenter without any provider and overwrites whatever value the
   * field held before.
   */
  public static void injectMainPresenter(MenuFragment instance, MenuPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
