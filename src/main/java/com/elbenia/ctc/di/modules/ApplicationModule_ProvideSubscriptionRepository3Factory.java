/*
 * Resolves a SubscriptionRepositoryImpl3 and passes it to
 * ApplicationModule.provideSubscriptionRepository3, returning the result as a
 * UserSubscriptionRepository. Consumers obtain it by requesting UserSubscriptionRepository,
 * because the 3 in the factory and method names appears in none of the provided types.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.SubscriptionRepositoryImpl3;
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds UserSubscriptionRepository to SubscriptionRepositoryImpl3. MenuPresenter2 depends on this
 * binding, not on SubscriptionRepository2.
 */
public final class ApplicationModule_ProvideSubscriptionRepository3Factory implements Factory<UserSubscriptionRepository> {
  public final ApplicationModule module;

  public final Provider<SubscriptionRepositoryImpl3> subscriptionRepositoryImpl3Provider;

  public ApplicationModule_ProvideSubscriptionRepository3Factory(ApplicationModule module,
      Provider<SubscriptionRepositoryImpl3> subscriptionRepositoryImpl3Provider) {
    this.module = module;
    this.subscriptionRepositoryImpl3Provider = subscriptionRepositoryImpl3Provider;
  }

  @Override
  public UserSubscriptionRepository get() {
    // The provider is queried on every get(), so one shared instance exists only if that provider
    // or the module ensures it.
    return provideSubscriptionRepository3(module, subscriptionRepositoryImpl3Provider.get());
  }

  public static ApplicationModule_ProvideSubscriptionRepository3Factory create(
      ApplicationModule module,
      Provider<SubscriptionRepositoryImpl3> subscriptionRepositoryImpl3Provider) {
    return new ApplicationModule_ProvideSubscriptionRepository3Factory(module, subscriptionRepositoryImpl3Provider);
  }

  public static UserSubscriptionRepository provideSubscriptionRepository3(ApplicationModule instance,
      SubscriptionRepositoryImpl3 subscriptionRepositoryImpl3) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository3(subscriptionRepositoryImpl3));
  }
}
