/*
 * Builds a MainNavigator from a DeeplinkHelper and a RootNavigator. get() reads both providers and
 * passes them to newInstance, which calls the constructor. create only wraps the two providers.
 * newInstance builds a navigator without providers.
 */
package com.elbenia.ctc.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainNavigator_Factory implements Factory<MainNavigator> {
  private final Provider<DeeplinkHelper> deeplinkHelperProvider;

  private final Provider<RootNavigator> rootNavigatorProvider;

  public MainNavigator_Factory(Provider<DeeplinkHelper> deeplinkHelperProvider, Provider<RootNavigator> rootNavigatorProvider) {
    this.deeplinkHelperProvider = deeplinkHelperProvider;
    this.rootNavigatorProvider = rootNavigatorProvider;
  }

  @Override
  public MainNavigator get() {
    // Both providers are read on each call, so every navigator gets whatever instances they return
    // at that moment.
    return newInstance(deeplinkHelperProvider.get(), rootNavigatorProvider.get());
  }

  public static MainNavigator_Factory create(Provider<DeeplinkHelper> deeplinkHelperProvider, Provider<RootNavigator> rootNavigatorProvider) {
    return new MainNavigator_Factory(deeplinkHelperProvider, rootNavigatorProvider);
  }

  public static MainNavigator newInstance(DeeplinkHelper deeplinkHelper, RootNavigator rootNavigator) {
    return new MainNavigator(deeplinkHelper, rootNavigator);
  }
}
