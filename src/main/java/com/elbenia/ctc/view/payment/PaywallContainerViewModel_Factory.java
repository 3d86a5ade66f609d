/*
 * Builds PaywallContainerViewModel on demand: get() asks the billing client provider for a value
 * on each call and passes it to newInstance, which calls the constructor. create only wraps the
 * provider, so no view model exists until get() runs.
 */
package com.elbenia.ctc.view.payment;

import com.elbenia.ctc.data.billing.BillingClientImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallContainerViewModel_Factory implements Factory<PaywallContainerViewModel> {
  private final Provider<BillingClientImpl> billingClientProvider;

  public PaywallContainerViewModel_Factory(Provider<BillingClientImpl> billingClientProvider) {
    this.billingClientProvider = billingClientProvider;
  }

  @Override
  public PaywallContainerViewModel get() {
    return newInstance(billingClientProvider.get());
  }

  public static PaywallContainerViewModel_Factory create(
      Provider<BillingClientImpl> billingClientProvider) {
    return new PaywallContainerViewModel_Factory(billingClientProvider);
  }

  public static PaywallContainerViewModel newInstance(BillingClientImpl billingClient) {
    return new PaywallContainerViewModel(billingClient);
  }
}
