/*
 * Binds the LentaRepository interface to a LentaRepositoryImpl. get() resolves the implementation
 * from its provider and passes it to ApplicationModule.provideLentaRepository2, and that method's
 * result is the value injected wherever LentaRepository is requested.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.LentaRepositoryImpl;
import com.elbenia.ctc.domain.repository.LentaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLentaRepository2Factory implements Factory<LentaRepository> {
  public final ApplicationModule module;

  public final Provider<LentaRepositoryImpl> lentaRepositoryImplProvider;

  public ApplicationModule_ProvideLentaRepository2Factory(ApplicationModule module,
      Provider<LentaRepositoryImpl> lentaRepositoryImplProvider) {
    this.module = module;
    this.lentaRepositoryImplProvider = lentaRepositoryImplProvider;
  }

  @Override
  public LentaRepository get() {
    // The implementation's provider is queried on every call. Whether callers share one repository
    // is decided by that provider's scope or by the module, not here.
    return provideLentaRepository2(module, lentaRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideLentaRepository2Factory create(ApplicationModule module,
      Provider<LentaRepositoryImpl> lentaRepositoryImplProvider) {
    return new ApplicationModule_ProvideLentaRepository2Factory(module, lentaRepositoryImplProvider);
  }

  public static LentaRepository provideLentaRepository2(ApplicationModule instance,
      LentaRepositoryImpl lentaRepositoryImpl) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLentaRepository2(lentaRepositoryImpl));
  }
}
