/*
 * Builds BillingClientImpl instances for the dependency graph. create() stores three providers,
 * and get() asks each provider for one value in the order application, session service, user
 * repository, then hands them to newInstance.
 */
package com.elbenia.ctc.data.billing;

import android.app.Application;

import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BillingClientImpl; each get() builds a new client, which connects to the
 * store at once, so the component scopes it.
 */
public final class BillingClientImpl_Factory implements Factory<BillingClientImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApiSessionService> apiSessionServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public BillingClientImpl_Factory(Provider<Application> applicationProvider,
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BillingClientImpl get() {
    // The providers are read on every call and nothing is cached here, so each client gets
    // whatever the providers return at that moment.
    return newInstance(applicationProvider.get(), apiSessionServiceProvider.get(), userRepositoryProvider.get());
  }

  public static BillingClientImpl_Factory create(Provider<Application> applicationProvider,
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new BillingClientImpl_Factory(applicationProvider, apiSessionServiceProvider, userRepositoryProvider);
  }

  /**
   * Takes ready values instead of providers; get() goes through it, so both paths construct the
   * client the same way.
   */
  public static BillingClientImpl newInstance(Application application,
      ApiSessionService apiSessionService, UserRepository userRepository) {
    return new BillingClientImpl(application, apiSessionService, userRepository);
  }
}
