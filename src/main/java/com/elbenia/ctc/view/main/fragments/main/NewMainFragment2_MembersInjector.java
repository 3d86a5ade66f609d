/*
 * Injects a NewMainFragment2 with a NewMainPresenter and a MainNavigator. The constructor or
 * create keeps the two providers. injectMembers reads the presenter provider first and the
 * navigator provider second, and passes each value to its static inject method, which assigns the
 * fragment field directly. Both fields must be reachable from this package, and the fragment
 * should not use either one before injection has run.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.navigation.MainNavigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewMainFragment2_MembersInjector implements MembersInjector<NewMainFragment2> {
  public final Provider<NewMainPresenter> presenterProvider;

  public final Provider<MainNavigator> mainNavigatorProvider;

  public NewMainFragment2_MembersInjector(Provider<NewMainPresenter> presenterProvider,
      Provider<MainNavigator> mainNavigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
  }

  public static MembersInjector<NewMainFragment2> create(
      Provider<NewMainPresenter> presenterProvider,
      Provider<MainNavigator> mainNavigatorProvider) {
    return new NewMainFragment2_MembersInjector(presenterProvider, mainNavigatorProvider);
  }

  @Override
  public void injectMembers(NewMainFragment2 instance) {
    injectPresenter(instance, presenterProvider.get());
    injectMainNavigator(instance, mainNavigatorProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.fragments.main.NewMainFragment2.presenter")
  public static void injectPresenter(NewMainFragment2 instance, NewMainPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Can be called alone to set only the navigator, leaving the presenter field untouched.
   */
  @InjectedFieldSignature("com.elbenia.ctc.view.main.fragments.main.NewMainFragment2.mainNavigator")
  public static void injectMainNavigator(NewMainFragment2 instance, MainNavigator mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }
}
