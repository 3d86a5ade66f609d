/*
 * Injects a LentaAllFragment in two steps. The analytics manager is written through
 * LentaBaseFragment_MembersInjector, then the fragment's own mainPresenter field is set from a
 * LentaAllPresenter provider.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LentaAllFragment_MembersInjector implements MembersInjector<LentaAllFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LentaAllPresenter> mainPresenterProvider;

  public LentaAllFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaAllPresenter> mainPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<LentaAllFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaAllPresenter> mainPresenterProvider) {
    return new LentaAllFragment_MembersInjector(analyticsManagerProvider, mainPresenterProvider);
  }

  @Override
  public void injectMembers(LentaAllFragment instance) {
    // Delegates to the other injector because the analytics field is handled there. The fragment
    // is passed in directly, so its type must fit that method's parameter. This step runs before
    // the presenter is set.
    LentaBaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(LentaAllFragment instance,
      LentaAllPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
