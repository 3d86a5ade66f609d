/*
 * Adapts the delegate factory to the PaywallBaseViewModel.Factory interface that
 * PaywallBaseFragment calls. The static create wraps one adapter instance in a provider that hands
 * out that same instance on every get.
 */
package com.elbenia.ctc.view.payment;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The component's PaywallBaseViewModel.Factory: each create builds a new view model through the
 * delegate.
 */
public final class PaywallBaseViewModel_Factory_Impl implements PaywallBaseViewModel.Factory {
  private final PaywallBaseViewModel_Factory delegateFactory;

  PaywallBaseViewModel_Factory_Impl(PaywallBaseViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PaywallBaseViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<PaywallBaseViewModel.Factory> create(
      PaywallBaseViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PaywallBaseViewModel_Factory_Impl(delegateFactory));
  }
}
