/*
 * Provides SpecialProjectRepository by routing a SpecialProjectRepositoryImpl through
 * ApplicationModule.provideSpecialProjectRepository, so injection sites depend only on the domain
 * interface. The factory stores the module and the implementation's provider at create time. get()
 * resolves the implementation, calls the module method and null-checks the result, and it repeats
 * all of this on every call.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.SpecialProjectRepositoryImpl;
import com.elbenia.ctc.domain.repository.SpecialProjectRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSpecialProjectRepositoryFactory implements Factory<SpecialProjectRepository> {
  private final ApplicationModule module;

  /**
   * Held as a Provider, not an instance, so the implementation is built only when get() is called.
   */
  private final Provider<SpecialProjectRepositoryImpl> specialProjectRepositoryImplProvider;

  public ApplicationModule_ProvideSpecialProjectRepositoryFactory(ApplicationModule module, Provider<SpecialProjectRepositoryImpl> specialProjectRepositoryImplProvider) {
    this.module = module;
    this.specialProjectRepositoryImplProvider = specialProjectRepositoryImplProvider;
  }

  @Override
  public SpecialProjectRepository get() {
    return provideSpecialProjectRepository(module, specialProjectRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideSpecialProjectRepositoryFactory create(ApplicationModule module, Provider<SpecialProjectRepositoryImpl> specialProjectRepositoryImplProvider) {
    return new ApplicationModule_ProvideSpecialProjectRepositoryFactory(module, specialProjectRepositoryImplProvider);
  }

  public static SpecialProjectRepository provideSpecialProjectRepository(ApplicationModule instance, SpecialProjectRepositoryImpl specialProjectRepositoryImpl) {
    // Throws if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideSpecialProjectRepository(specialProjectRepositoryImpl));
  }
}
