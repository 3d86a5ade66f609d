/*
 * Provides UserRepository by passing a UserRepositoryImpl from the stored provider to
 * ApplicationModule.provideUserRepository. create only records the module and the provider. get()
 * resolves the implementation, calls the module method and null-checks its result, and it repeats
 * all three steps on every call.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.UserRepositoryImpl;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final ApplicationModule module;

  /**
   * Resolved only inside get(), so building the factory creates no UserRepositoryImpl.
   */
  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public ApplicationModule_ProvideUserRepositoryFactory(ApplicationModule module, Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.module = module;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(module, userRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideUserRepositoryFactory create(ApplicationModule module, Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new ApplicationModule_ProvideUserRepositoryFactory(module, userRepositoryImplProvider);
  }

  public static UserRepository provideUserRepository(ApplicationModule instance, UserRepositoryImpl userRepositoryImpl) {
    // Throws when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(userRepositoryImpl));
  }
}
