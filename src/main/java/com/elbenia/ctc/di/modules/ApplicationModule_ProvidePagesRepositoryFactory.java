/*
 * Supplies PagesRepository by resolving PagesRepositoryImpl from its provider and returning it
 * through ApplicationModule.providePagesRepository. No instance is stored, so each get() resolves
 * and passes the implementation again.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.PagesRepositoryImpl;
import com.elbenia.ctc.domain.repository.PagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePagesRepositoryFactory implements Factory<PagesRepository> {
  private final ApplicationModule module;

  /**
   * Kept as a provider so the implementation is not built when the factory is.
   */
  private final Provider<PagesRepositoryImpl> pagesRepositoryImplProvider;

  public ApplicationModule_ProvidePagesRepositoryFactory(ApplicationModule module, Provider<PagesRepositoryImpl> pagesRepositoryImplProvider) {
    this.module = module;
    this.pagesRepositoryImplProvider = pagesRepositoryImplProvider;
  }

  @Override
  public PagesRepository get() {
    return providePagesRepository(module, pagesRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvidePagesRepositoryFactory create(ApplicationModule module, Provider<PagesRepositoryImpl> pagesRepositoryImplProvider) {
    return new ApplicationModule_ProvidePagesRepositoryFactory(module, pagesRepositoryImplProvider);
  }

  /**
   * The module's result is null-checked; a null throws NullPointerException rather than being
   * injected.
   */
  public static PagesRepository providePagesRepository(ApplicationModule instance, PagesRepositoryImpl pagesRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providePagesRepository(pagesRepositoryImpl));
  }
}
