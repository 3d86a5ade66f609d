/*
 * Sets GuideFragment's presenter field from a provider, asking it once per injectMembers call; the
 * annotation on injectPresenter names the field it writes.
 */
package com.elbenia.ctc.view.guide;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GuideFragment_MembersInjector implements MembersInjector<GuideFragment> {
  private final Provider<GuidePresenter> presenterProvider;

  public GuideFragment_MembersInjector(Provider<GuidePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuideFragment> create(Provider<GuidePresenter> presenterProvider) {
    return new GuideFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuideFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.guide.GuideFragment.presenter")
  public static void injectPresenter(GuideFragment instance, GuidePresenter presenter) {
    // A direct write that replaces any earlier presenter, so the field must be reachable from this
    // package.
    instance.presenter = presenter;
  }
}
