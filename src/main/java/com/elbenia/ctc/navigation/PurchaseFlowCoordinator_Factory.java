/*
 * Dagger factory for PurchaseFlowCoordinator. get() asks its two providers for a MainNavigator and
 * an AuthFlowCoordinator and passes them to newInstance, which calls the constructor.
 */
package com.elbenia.ctc.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseFlowCoordinator_Factory implements Factory<PurchaseFlowCoordinator> {
  private final Provider<MainNavigator> mainNavigatorProvider;

  private final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public PurchaseFlowCoordinator_Factory(Provider<MainNavigator> mainNavigatorProvider, Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  @Override
  public PurchaseFlowCoordinator get() {
    // The providers are read on every call, not once in the constructor, so each new coordinator
    // gets the instances they return at that moment.
    return newInstance(mainNavigatorProvider.get(), authFlowCoordinatorProvider.get());
  }

  /**
   * create only stores the providers; nothing is read or built until get().
   */
  public static PurchaseFlowCoordinator_Factory create(Provider<MainNavigator> mainNavigatorProvider, Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new PurchaseFlowCoordinator_Factory(mainNavigatorProvider, authFlowCoordinatorProvider);
  }

  public static PurchaseFlowCoordinator newInstance(MainNavigator mainNavigator, AuthFlowCoordinator authFlowCoordinator) {
    return new PurchaseFlowCoordinator(mainNavigator, authFlowCoordinator);
  }
}
