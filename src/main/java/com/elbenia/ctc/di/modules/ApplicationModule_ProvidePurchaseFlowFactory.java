/*
 * Exposes PurchaseFlowCoordinator as the PurchaseFlow binding by resolving the coordinator from
 * its provider and returning it through ApplicationModule.providePurchaseFlow. Every get() repeats
 * that lookup, so sharing one coordinator depends on how this factory is held.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.PurchaseFlow;
import com.elbenia.ctc.navigation.PurchaseFlowCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePurchaseFlowFactory implements Factory<PurchaseFlow> {
  private final ApplicationModule module;

  /**
   * Resolved at request time, not at construction.
   */
  private final Provider<PurchaseFlowCoordinator> purchaseFlowCoordinatorProvider;

  public ApplicationModule_ProvidePurchaseFlowFactory(ApplicationModule module, Provider<PurchaseFlowCoordinator> purchaseFlowCoordinatorProvider) {
    this.module = module;
    this.purchaseFlowCoordinatorProvider = purchaseFlowCoordinatorProvider;
  }

  @Override
  public PurchaseFlow get() {
    return providePurchaseFlow(module, purchaseFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvidePurchaseFlowFactory create(ApplicationModule module, Provider<PurchaseFlowCoordinator> purchaseFlowCoordinatorProvider) {
    return new ApplicationModule_ProvidePurchaseFlowFactory(module, purchaseFlowCoordinatorProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so PurchaseFlow users never receive
   * null from this path.
   */
  public static PurchaseFlow providePurchaseFlow(ApplicationModule instance, PurchaseFlowCoordinator purchaseFlowCoordinator) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseFlow(purchaseFlowCoordinator));
  }
}
