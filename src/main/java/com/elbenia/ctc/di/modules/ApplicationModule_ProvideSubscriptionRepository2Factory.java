/*
 * Supplies SubscriptionRepository2 by resolving a SubscriptionRepositoryImpl2 from its provider
 * and passing it to ApplicationModule.provideSubscriptionRepository2. The factory holds the module
 * and one provider, both set once in the constructor. get() and the static provide method share
 * the same module call and null check.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.SubscriptionRepositoryImpl2;
import com.elbenia.ctc.domain.repository.SubscriptionRepository2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds SubscriptionRepository2 to SubscriptionRepositoryImpl2. It is kept apart from the
 * UserSubscriptionRepository binding, and the two must not be swapped.
 */
public final class ApplicationModule_ProvideSubscriptionRepository2Factory implements Factory<SubscriptionRepository2> {
  public final ApplicationModule module;

  /**
   * Typed on SubscriptionRepositoryImpl2 specifically, so a provider of any other implementation
   * would not compile here.
   */
  public final Provider<SubscriptionRepositoryImpl2> subscriptionRepositoryImpl2Provider;

  public ApplicationModule_ProvideSubscriptionRepository2Factory(ApplicationModule module,
      Provider<SubscriptionRepositoryImpl2> subscriptionRepositoryImpl2Provider) {
    this.module = module;
    this.subscriptionRepositoryImpl2Provider = subscriptionRepositoryImpl2Provider;
  }

  @Override
  public SubscriptionRepository2 get() {
    // Resolves the implementation again on every call; this factory does no caching.
    return provideSubscriptionRepository2(module, subscriptionRepositoryImpl2Provider.get());
  }

  public static ApplicationModule_ProvideSubscriptionRepository2Factory create(
      ApplicationModule module,
      Provider<SubscriptionRepositoryImpl2> subscriptionRepositoryImpl2Provider) {
    return new ApplicationModule_ProvideSubscriptionRepository2Factory(module, subscriptionRepositoryImpl2Provider);
  }

  public static SubscriptionRepository2 provideSubscriptionRepository2(ApplicationModule instance,
      SubscriptionRepositoryImpl2 subscriptionRepositoryImpl2) {
    // A null module result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository2(subscriptionRepositoryImpl2));
  }
}
