/*
 * Dagger factory for OnboardingFlowCoordinator. get() reads a RootNavigator from the provider and
 * builds the coordinator through newInstance. create only wraps the provider.
 */
package com.elbenia.ctc.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingFlowCoordinator_Factory implements Factory<OnboardingFlowCoordinator> {
  private final Provider<RootNavigator> rootNavigatorProvider;

  public OnboardingFlowCoordinator_Factory(Provider<RootNavigator> rootNavigatorProvider) {
    this.rootNavigatorProvider = rootNavigatorProvider;
  }

  @Override
  public OnboardingFlowCoordinator get() {
    // Each call builds a new coordinator, because the factory keeps none.
    return newInstance(rootNavigatorProvider.get());
  }

  public static OnboardingFlowCoordinator_Factory create(Provider<RootNavigator> rootNavigatorProvider) {
    return new OnboardingFlowCoordinator_Factory(rootNavigatorProvider);
  }

  public static OnboardingFlowCoordinator newInstance(RootNavigator rootNavigator) {
    return new OnboardingFlowCoordinator(rootNavigator);
  }
}
