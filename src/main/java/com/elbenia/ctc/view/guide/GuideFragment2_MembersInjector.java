/*
 * Sets the presenter field of an existing GuideFragment2: injectMembers fetches a GuidePresenter
 * from the provider and hands it to injectPresenter, which assigns the field directly.
 */
package com.elbenia.ctc.view.guide;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GuideFragment2_MembersInjector implements MembersInjector<GuideFragment2> {
  public final Provider<GuidePresenter> presenterProvider;

  public GuideFragment2_MembersInjector(Provider<GuidePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuideFragment2> create(Provider<GuidePresenter> presenterProvider) {
    return new GuideFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuideFragment2 instance) {
    // The provider is queried on every injection and before the instance is used, so a null
    // instance fails with NullPointerException only after that query.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.guide.GuideFragment2.presenter")
  public static void injectPresenter(GuideFragment2 instance, GuidePresenter presenter) {
    // Direct assignment needs the field to be visible from this package, and a null presenter
    // would be stored unchanged.
    instance.presenter = presenter;
  }
}
