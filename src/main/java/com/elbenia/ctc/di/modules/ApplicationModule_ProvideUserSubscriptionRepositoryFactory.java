/*
 * Provides UserSubscriptionRepository, backed by UserSubscriptionRepositoryImpl, through
 * ApplicationModule.provideUserSubscriptionRepository. The component constructs this factory via
 * create with the module and the implementation's provider. On each get() the implementation is
 * resolved first, then handed to the module method, and the method's result is null-checked. The
 * static method runs the same module call without a factory.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.UserSubscriptionRepositoryImpl;
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserSubscriptionRepositoryFactory implements Factory<UserSubscriptionRepository> {
  private final ApplicationModule module;

  private final Provider<UserSubscriptionRepositoryImpl> userSubscriptionRepositoryImplProvider;

  public ApplicationModule_ProvideUserSubscriptionRepositoryFactory(ApplicationModule module, Provider<UserSubscriptionRepositoryImpl> userSubscriptionRepositoryImplProvider) {
    this.module = module;
    this.userSubscriptionRepositoryImplProvider = userSubscriptionRepositoryImplProvider;
  }

  @Override
  public UserSubscriptionRepository get() {
    // Nothing is cached here, so any scoping comes from the component.
    return provideUserSubscriptionRepository(module, userSubscriptionRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideUserSubscriptionRepositoryFactory create(ApplicationModule module, Provider<UserSubscriptionRepositoryImpl> userSubscriptionRepositoryImplProvider) {
    return new ApplicationModule_ProvideUserSubscriptionRepositoryFactory(module, userSubscriptionRepositoryImplProvider);
  }

  public static UserSubscriptionRepository provideUserSubscriptionRepository(ApplicationModule instance, UserSubscriptionRepositoryImpl userSubscriptionRepositoryImpl) {
    // A null from the module ends in an exception, not an injection.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSubscriptionRepository(userSubscriptionRepositoryImpl));
  }
}
