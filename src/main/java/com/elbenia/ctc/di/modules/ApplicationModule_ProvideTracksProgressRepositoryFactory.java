/*
 * Provides the TracksProgressRepository domain interface, backed by TracksProgressRepositoryImpl.
 * The component creates this factory with the module and the implementation's provider. Each get()
 * resolves an implementation, hands it to ApplicationModule.provideTracksProgressRepository and
 * null-checks what comes back. Because the static method takes both arguments directly, it can be
 * called with no factory at all.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.TracksProgressRepositoryImpl;
import com.elbenia.ctc.domain.repository.TracksProgressRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTracksProgressRepositoryFactory implements Factory<TracksProgressRepository> {
  private final ApplicationModule module;

  private final Provider<TracksProgressRepositoryImpl> tracksProgressRepositoryImplProvider;

  public ApplicationModule_ProvideTracksProgressRepositoryFactory(ApplicationModule module, Provider<TracksProgressRepositoryImpl> tracksProgressRepositoryImplProvider) {
    this.module = module;
    this.tracksProgressRepositoryImplProvider = tracksProgressRepositoryImplProvider;
  }

  @Override
  public TracksProgressRepository get() {
    // The implementation is fetched from its provider before the module method is entered.
    return provideTracksProgressRepository(module, tracksProgressRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideTracksProgressRepositoryFactory create(ApplicationModule module, Provider<TracksProgressRepositoryImpl> tracksProgressRepositoryImplProvider) {
    return new ApplicationModule_ProvideTracksProgressRepositoryFactory(module, tracksProgressRepositoryImplProvider);
  }

  public static TracksProgressRepository provideTracksProgressRepository(ApplicationModule instance, TracksProgressRepositoryImpl tracksProgressRepositoryImpl) {
    // A null result from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideTracksProgressRepository(tracksProgressRepositoryImpl));
  }
}
