/*
 * Keeps a provider of the view model factory; injectMembers asks it for a value and writes that
 * into the fragment's viewModelFactory field. The static create builds the injector, and the
 * static injectViewModelFactory sets the field directly, so a caller already holding a factory
 * needs no provider.
 */
package com.elbenia.ctc.view.payment;

import com.elbenia.ctc.di.modules.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects PaywallContainerFragment's view model factory after construction, because the fragment
 * is created outside Dagger.
 */
public final class PaywallContainerFragment_MembersInjector implements MembersInjector<PaywallContainerFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PaywallContainerFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaywallContainerFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PaywallContainerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaywallContainerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PaywallContainerFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field is written as it stands, so a second injection replaces the first value.
    instance.viewModelFactory = viewModelFactory;
  }
}
