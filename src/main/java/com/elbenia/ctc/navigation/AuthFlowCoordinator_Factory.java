/*
 * A Dagger factory for AuthFlowCoordinator. Each get() asks the provider again and builds a new
 * coordinator from whatever it returns.
 */
package com.elbenia.ctc.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthFlowCoordinator_Factory implements Factory<AuthFlowCoordinator> {
  private final Provider<MainNavigator> mainNavigatorProvider;

  public AuthFlowCoordinator_Factory(Provider<MainNavigator> mainNavigatorProvider) {
    this.mainNavigatorProvider = mainNavigatorProvider;
  }

  @Override
  public AuthFlowCoordinator get() {
    return newInstance(mainNavigatorProvider.get());
  }

  public static AuthFlowCoordinator_Factory create(Provider<MainNavigator> mainNavigatorProvider) {
    return new AuthFlowCoordinator_Factory(mainNavigatorProvider);
  }

  /**
   * Lets a caller that already holds a MainNavigator build the coordinator without a provider.
   */
  public static AuthFlowCoordinator newInstance(MainNavigator mainNavigator) {
    return new AuthFlowCoordinator(mainNavigator);
  }
}
