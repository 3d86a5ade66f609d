/*
 * Builds UserSubscriptionRepositoryImpl for Dagger from its three providers. create() and the
 * constructor store them; get() resolves them in field order and passes them to newInstance(),
 * whose argument order must match the repository's constructor.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.data.billing.BillingClientImpl;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserSubscriptionRepositoryImpl over the session service, the billing client
 * and the user repository.
 */
public final class UserSubscriptionRepositoryImpl_Factory implements Factory<UserSubscriptionRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  /**
   * This field asks for the concrete BillingClientImpl, so the graph must bind that class itself;
   * ApplicationComponent exports the same type.
   */
  private final Provider<BillingClientImpl> billingClientProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserSubscriptionRepositoryImpl_Factory(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.billingClientProvider = billingClientProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserSubscriptionRepositoryImpl get() {
    // restoreSubscription() later uses the billing client and user repository resolved here: first
    // the store restore, then the user data fetch. The repository class is @Singleton, but the
    // component keeps that scope, not this call.
    return newInstance(apiSessionServiceProvider.get(), billingClientProvider.get(), userRepositoryProvider.get());
  }

  public static UserSubscriptionRepositoryImpl_Factory create(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<BillingClientImpl> billingClientProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserSubscriptionRepositoryImpl_Factory(apiSessionServiceProvider, billingClientProvider, userRepositoryProvider);
  }

  public static UserSubscriptionRepositoryImpl newInstance(ApiSessionService apiSessionService,
      BillingClientImpl billingClient, UserRepository userRepository) {
    return new UserSubscriptionRepositoryImpl(apiSessionService, billingClient, userRepository);
  }
}
