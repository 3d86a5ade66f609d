/*
 * Sets StartAuthFlowFragment's presenter. injectMembers takes a presenter from the provider on
 * each call and stores it through injectMainPresenter, which writes the fragment's field directly
 * and can also be called with a presenter in hand.
 */
package com.elbenia.ctc.view.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects StartAuthFlowFragment's presenter field after construction, because the fragment is created outside
 * Dagger.
 */
public final class StartAuthFlowFragment_MembersInjector implements MembersInjector<StartAuthFlowFragment> {
  /**
   * Asked only when injectMembers runs, not when the injector is built.
   */
  private final Provider<StartAuthFlowPresenter> mainPresenterProvider;

  public StartAuthFlowFragment_MembersInjector(Provider<StartAuthFlowPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<StartAuthFlowFragment> create(
      Provider<StartAuthFlowPresenter> mainPresenterProvider) {
    return new StartAuthFlowFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(StartAuthFlowFragment instance) {
    // Injecting again replaces the field with what the provider returns then.
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(StartAuthFlowFragment instance,
      StartAuthFlowPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
