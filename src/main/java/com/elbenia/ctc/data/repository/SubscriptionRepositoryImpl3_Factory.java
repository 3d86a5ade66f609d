/*
 * Creates SubscriptionRepositoryImpl3 for Dagger from three providers: ApiSessionService,
 * BillingClient2 and UserRepository2. get() resolves all three and forwards them to newInstance,
 * which calls the constructor, so every call yields a new repository. BillingClient2 also takes a
 * UserRepository2. Whether the repository and its billing client see the same UserRepository2
 * therefore depends on how those providers are bound.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.data.billing.BillingClient2;
import com.elbenia.ctc.domain.repository.UserRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepositoryImpl3_Factory implements Factory<SubscriptionRepositoryImpl3> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public final Provider<BillingClient2> billingClient2Provider;

  public final Provider<UserRepository2> userRepository2Provider;

  public SubscriptionRepositoryImpl3_Factory(Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<BillingClient2> billingClient2Provider,
      Provider<UserRepository2> userRepository2Provider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.billingClient2Provider = billingClient2Provider;
    this.userRepository2Provider = userRepository2Provider;
  }

  @Override
  public SubscriptionRepositoryImpl3 get() {
    // The providers are asked in order: session service, then billing client, then user
    // repository. An exception from one means the later ones are never called.
    return newInstance(apiSessionServiceProvider.get(), billingClient2Provider.get(), userRepository2Provider.get());
  }

  public static SubscriptionRepositoryImpl3_Factory create(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<BillingClient2> billingClient2Provider,
      Provider<UserRepository2> userRepository2Provider) {
    return new SubscriptionRepositoryImpl3_Factory(apiSessionServiceProvider, billingClient2Provider, userRepository2Provider);
  }

  public static SubscriptionRepositoryImpl3 newInstance(ApiSessionService apiSessionService,
      BillingClient2 billingClient2, UserRepository2 userRepository2) {
    return new SubscriptionRepositoryImpl3(apiSessionService, billingClient2, userRepository2);
  }
}
