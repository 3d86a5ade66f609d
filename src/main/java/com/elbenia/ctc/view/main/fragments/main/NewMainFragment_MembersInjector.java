/*
 * Fills four fields of an existing NewMainFragment: its presenter, a MainNavigator, a
 * SpecProjectDataHelper and an AnalyticsManager. injectMembers resolves the providers in that
 * order and writes each value through its own static inject method, so a single field can also be
 * set alone. Unlike the Lenta fragment injectors, this class writes the analytics field itself
 * rather than going through LentaBaseFragment_MembersInjector.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.navigation.MainNavigator;
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMainFragment_MembersInjector implements MembersInjector<NewMainFragment> {
  private final Provider<NewMainPresenter> mainPresenterProvider;

  private final Provider<MainNavigator> mainNavigatorProvider;

  private final Provider<SpecProjectDataHelper> specProjectDataHelperProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public NewMainFragment_MembersInjector(Provider<NewMainPresenter> mainPresenterProvider,
      Provider<MainNavigator> mainNavigatorProvider,
      Provider<SpecProjectDataHelper> specProjectDataHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.specProjectDataHelperProvider = specProjectDataHelperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<NewMainFragment> create(
      Provider<NewMainPresenter> mainPresenterProvider,
      Provider<MainNavigator> mainNavigatorProvider,
      Provider<SpecProjectDataHelper> specProjectDataHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new NewMainFragment_MembersInjector(mainPresenterProvider, mainNavigatorProvider, specProjectDataHelperProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(NewMainFragment instance) {
    // Fields are set one after another. A provider that throws leaves the earlier fields already
    // assigned and the rest unchanged.
    injectMainPresenter(instance, mainPresenterProvider.get());
    injectMainNavigator(instance, mainNavigatorProvider.get());
    injectSpecProjectDataHelper(instance, specProjectDataHelperProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectMainPresenter(NewMainFragment instance,
      NewMainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  public static void injectMainNavigator(NewMainFragment instance, MainNavigator mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }

  public static void injectSpecProjectDataHelper(NewMainFragment instance,
      SpecProjectDataHelper specProjectDataHelper) {
    instance.specProjectDataHelper = specProjectDataHelper;
  }

  /**
   * Assigns the field on NewMainFragment itself, with no null check.
   */
  public static void injectAnalyticsManager(NewMainFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
