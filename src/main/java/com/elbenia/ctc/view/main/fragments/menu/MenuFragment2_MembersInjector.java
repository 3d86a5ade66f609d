/*
 * Assigns a MenuPresenter2 to the presenter field of a MenuFragment2. injectMembers takes one
 * presenter from the provider per call and forwards it to the static injectPresenter. That method
 * writes the field without any check, so a null from the provider is stored as null.
 */
package com.elbenia.ctc.view.main.fragments.menu;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MenuFragment2_MembersInjector implements MembersInjector<MenuFragment2> {
  public final Provider<MenuPresenter2> presenterProvider;

  public MenuFragment2_MembersInjector(Provider<MenuPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MenuFragment2> create(Provider<MenuPresenter2> presenterProvider) {
    return new MenuFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MenuFragment2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.fragments.menu.MenuFragment2.presenter")
  public static void injectPresenter(MenuFragment2 instance, MenuPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
