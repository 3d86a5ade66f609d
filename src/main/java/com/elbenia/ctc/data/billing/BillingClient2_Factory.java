/*
 * Assembles BillingClient2 for Dagger from three providers: the Android Application,
 * ApiSessionService and UserRepository2. create() or the constructor only stores the providers.
 * get() resolves each provider and hands the results to newInstance, which calls the
 * BillingClient2 constructor. No instance is kept, so any sharing of BillingClient2 has to come
 * from outside this factory.
 */
package com.elbenia.ctc.data.billing;

import android.app.Application;

import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.domain.repository.UserRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingClient2_Factory implements Factory<BillingClient2> {
  public final Provider<Application> applicationProvider;

  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public final Provider<UserRepository2> userRepository2Provider;

  public BillingClient2_Factory(Provider<Application> applicationProvider,
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<UserRepository2> userRepository2Provider) {
    this.applicationProvider = applicationProvider;
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.userRepository2Provider = userRepository2Provider;
  }

  @Override
  public BillingClient2 get() {
    // Java evaluates the arguments left to right, so the Application provider is asked first. The
    // order must match the parameters of BillingClient2's constructor.
    return newInstance(applicationProvider.get(), apiSessionServiceProvider.get(), userRepository2Provider.get());
  }

  public static BillingClient2_Factory create(Provider<Application> applicationProvider,
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<UserRepository2> userRepository2Provider) {
    return new BillingClient2_Factory(applicationProvider, apiSessionServiceProvider, userRepository2Provider);
  }

  public static BillingClient2 newInstance(Application application,
      ApiSessionService apiSessionService, UserRepository2 userRepository2) {
    return new BillingClient2(application, apiSessionService, userRepository2);
  }
}
