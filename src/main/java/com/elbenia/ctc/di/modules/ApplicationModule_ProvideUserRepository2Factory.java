/*
 * Supplies the UserRepository2 binding. get() fetches a UserRepository2Impl from implProvider and
 * passes it to ApplicationModule.provideUserRepository2, and that method's result becomes the
 * binding.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.UserRepository2Impl;
import com.elbenia.ctc.domain.repository.UserRepository2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRepository2Factory implements Factory<UserRepository2> {
  public final ApplicationModule module;

  /**
   * Queried on every get(), so whether each call yields the same UserRepository2Impl depends on
   * that provider's scope.
   */
  public final Provider<UserRepository2Impl> implProvider;

  public ApplicationModule_ProvideUserRepository2Factory(ApplicationModule module,
      Provider<UserRepository2Impl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public UserRepository2 get() {
    return provideUserRepository2(module, implProvider.get());
  }

  public static ApplicationModule_ProvideUserRepository2Factory create(ApplicationModule module,
      Provider<UserRepository2Impl> implProvider) {
    return new ApplicationModule_ProvideUserRepository2Factory(module, implProvider);
  }

  public static UserRepository2 provideUserRepository2(ApplicationModule instance,
      UserRepository2Impl impl) {
    // Throws a NullPointerException if the module method returns null, so a null UserRepository2
    // never leaves this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository2(impl));
  }
}
