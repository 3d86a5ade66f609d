/*
 * Supplies a LiveFragment4 with its presenter: injectMembers gets one LivePresenter2 from the
 * stored provider, and injectPresenter writes it into the fragment's presenter field. The field is
 * assigned directly, so it must remain accessible from this package.
 */
package com.elbenia.ctc.view.main.fragments.live;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LiveFragment4_MembersInjector implements MembersInjector<LiveFragment4> {
  public final Provider<LivePresenter2> presenterProvider;

  public LiveFragment4_MembersInjector(Provider<LivePresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LiveFragment4> create(
      Provider<LivePresenter2> presenterProvider) {
    return new LiveFragment4_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LiveFragment4 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.fragments.live.LiveFragment4.presenter")
  public static void injectPresenter(LiveFragment4 instance, LivePresenter2 presenter) {
    instance.presenter = presenter;
  }
}
