/*
 * Turns a SpecialProjectRepositoryImpl, obtained from its provider, into the
 * SpecialProjectRepository that Dagger injects, by passing it through
 * ApplicationModule.provideSpecialProjectRepository2. The constructor stores the module and the
 * provider without calling either, so the implementation is first requested when get() runs.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.SpecialProjectRepositoryImpl;
import com.elbenia.ctc.domain.repository.SpecialProjectRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds SpecialProjectRepository to SpecialProjectRepositoryImpl through the module. Only the
 * interface type reaches consumers.
 */
public final class ApplicationModule_ProvideSpecialProjectRepository2Factory implements Factory<SpecialProjectRepository> {
  public final ApplicationModule module;

  public final Provider<SpecialProjectRepositoryImpl> specialProjectRepositoryImpl2Provider;

  public ApplicationModule_ProvideSpecialProjectRepository2Factory(ApplicationModule module,
      Provider<SpecialProjectRepositoryImpl> specialProjectRepositoryImpl2Provider) {
    this.module = module;
    this.specialProjectRepositoryImpl2Provider = specialProjectRepositoryImpl2Provider;
  }

  @Override
  public SpecialProjectRepository get() {
    // Each get() queries the provider again and reruns the module method. Any sharing of instances
    // has to come from scoping elsewhere.
    return provideSpecialProjectRepository2(module, specialProjectRepositoryImpl2Provider.get());
  }

  public static ApplicationModule_ProvideSpecialProjectRepository2Factory create(
      ApplicationModule module,
      Provider<SpecialProjectRepositoryImpl> specialProjectRepositoryImpl2Provider) {
    return new ApplicationModule_ProvideSpecialProjectRepository2Factory(module, specialProjectRepositoryImpl2Provider);
  }

  public static SpecialProjectRepository provideSpecialProjectRepository2(
      ApplicationModule instance,
      SpecialProjectRepositoryImpl specialProjectRepositoryImpl2) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of handing null to a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideSpecialProjectRepository2(specialProjectRepositoryImpl2));
  }
}
