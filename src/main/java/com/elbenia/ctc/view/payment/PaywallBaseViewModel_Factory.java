/*
 * Builds PaywallBaseViewModel instances from four dependencies and a handle given with each
 * request. get reads every provider anew, so whether dependencies are shared depends on how those
 * providers are scoped. The static create wraps providers into a factory, and newInstance is the
 * constructor call that get ends in.
 */
package com.elbenia.ctc.view.payment;

import androidx.lifecycle.SavedStateHandle;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.data.billing.BillingClientImpl;
import com.elbenia.ctc.domain.repository.UserRepository;
import com.elbenia.ctc.navigation.PurchaseFlow;

import javax.inject.Provider;

/**
 * Assisted factory behind PaywallBaseViewModel.Factory: the injected dependencies come from the
 * providers, the SavedStateHandle from each call.
 */
public final class PaywallBaseViewModel_Factory {
  /**
   * One provider per constructor dependency, held in constructor order.
   */
  private final Provider<BillingClientImpl> billingClientProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PurchaseFlow> purchaseFlowProvider;

  public PaywallBaseViewModel_Factory(Provider<BillingClientImpl> billingClientProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseFlow> purchaseFlowProvider) {
    this.billingClientProvider = billingClientProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.purchaseFlowProvider = purchaseFlowProvider;
  }

  /**
   * Arguments go in constructor order: billing client, user repository, analytics, purchase flow,
   * then the handle; a new view model is built on each call.
   */
  public PaywallBaseViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(billingClientProvider.get(), userRepositoryProvider.get(), analyticsManagerProvider.get(), purchaseFlowProvider.get(), savedStateHandle);
  }

  public static PaywallBaseViewModel_Factory create(
      Provider<BillingClientImpl> billingClientProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseFlow> purchaseFlowProvider) {
    // Only stores the providers; nothing is read from them until get.
    return new PaywallBaseViewModel_Factory(billingClientProvider, userRepositoryProvider, analyticsManagerProvider, purchaseFlowProvider);
  }

  public static PaywallBaseViewModel newInstance(BillingClientImpl billingClient,
      UserRepository userRepository, AnalyticsManager analyticsManager,
      PurchaseFlow purchaseFlow, SavedStateHandle savedStateHandle) {
    // Calls the view model's constructor directly with the given objects, without any provider.
    return new PaywallBaseViewModel(billingClient, userRepository, analyticsManager, purchaseFlow, savedStateHandle);
  }
}
