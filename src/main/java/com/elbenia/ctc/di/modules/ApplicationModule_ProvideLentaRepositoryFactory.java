/*
 * Supplies LentaRepository by fetching LentaRepositoryImpl from its provider and passing it into
 * ApplicationModule.provideLentaRepository. Both get() and the static method end in the same null
 * check on the module's result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.LentaRepositoryImpl;
import com.elbenia.ctc.domain.repository.LentaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLentaRepositoryFactory implements Factory<LentaRepository> {
  private final ApplicationModule module;

  /**
   * Read on each get(), so the implementation is resolved at request time.
   */
  private final Provider<LentaRepositoryImpl> lentaRepositoryImplProvider;

  public ApplicationModule_ProvideLentaRepositoryFactory(ApplicationModule module, Provider<LentaRepositoryImpl> lentaRepositoryImplProvider) {
    this.module = module;
    this.lentaRepositoryImplProvider = lentaRepositoryImplProvider;
  }

  @Override
  public LentaRepository get() {
    return provideLentaRepository(module, lentaRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideLentaRepositoryFactory create(ApplicationModule module, Provider<LentaRepositoryImpl> lentaRepositoryImplProvider) {
    return new ApplicationModule_ProvideLentaRepositoryFactory(module, lentaRepositoryImplProvider);
  }

  /**
   * Usable without a factory when the caller already has the module and implementation; throws if
   * the module returns null.
   */
  public static LentaRepository provideLentaRepository(ApplicationModule instance, LentaRepositoryImpl lentaRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLentaRepository(lentaRepositoryImpl));
  }
}
