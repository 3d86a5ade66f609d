/*
 * Dagger's field injector for LentaContainerFragment: injectMembers takes a
 * LentaContainerPresenter from the provider and assigns it to the lateinit mainPresenter through
 * the static setter.
 */
package com.elbenia.ctc.view.main.fragments.main;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LentaContainerFragment_MembersInjector implements MembersInjector<LentaContainerFragment> {
  private final Provider<LentaContainerPresenter> mainPresenterProvider;

  public LentaContainerFragment_MembersInjector(
      Provider<LentaContainerPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<LentaContainerFragment> create(
      Provider<LentaContainerPresenter> mainPresenterProvider) {
    return new LentaContainerFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(LentaContainerFragment instance) {
    // Each injection asks the provider again; whether fragments share an instance depends on its
    // binding.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.fragments.main.LentaContainerFragment.mainPresenter")
  public static void injectMainPresenter(LentaContainerFragment instance,
      LentaContainerPresenter mainPresenter) {
    // Kotlin's lateinit exposes the backing field with the property's visibility, which lets Java
    // assign it directly.
    instance.mainPresenter = mainPresenter;
  }
}
