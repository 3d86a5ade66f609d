/*
 * Injects a LentaFavoriteFragment the same way as the LentaAll injector. The analytics manager is
 * set first through LentaBaseFragment_MembersInjector, then the fragment's own mainPresenter field
 * is set from a LentaFavoritePresenter provider.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LentaFavoriteFragment_MembersInjector implements MembersInjector<LentaFavoriteFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LentaFavoritePresenter> mainPresenterProvider;

  public LentaFavoriteFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaFavoritePresenter> mainPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<LentaFavoriteFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaFavoritePresenter> mainPresenterProvider) {
    return new LentaFavoriteFragment_MembersInjector(analyticsManagerProvider, mainPresenterProvider);
  }

  @Override
  public void injectMembers(LentaFavoriteFragment instance) {
    // Each call to injectMembers asks both providers again. If the analytics provider throws, the
    // presenter field is left untouched.
    LentaBaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(LentaFavoriteFragment instance,
      LentaFavoritePresenter mainPresenter) {
    // Direct field write, so mainPresenter must be visible from this package, and it is replaced
    // on each injection.
    instance.mainPresenter = mainPresenter;
  }
}
