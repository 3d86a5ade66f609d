/*
 * Provides TrackRepository by passing a TrackRepositoryImpl from the stored provider to
 * ApplicationModule.provideTrackRepository. create only records the module and the provider. get()
 * does the work: it resolves the implementation, calls the module method and rejects a null
 * result, and it repeats this on each call.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.TrackRepositoryImpl;
import com.elbenia.ctc.domain.repository.TrackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTrackRepositoryFactory implements Factory<TrackRepository> {
  private final ApplicationModule module;

  private final Provider<TrackRepositoryImpl> trackRepositoryImplProvider;

  public ApplicationModule_ProvideTrackRepositoryFactory(ApplicationModule module, Provider<TrackRepositoryImpl> trackRepositoryImplProvider) {
    this.module = module;
    this.trackRepositoryImplProvider = trackRepositoryImplProvider;
  }

  @Override
  public TrackRepository get() {
    return provideTrackRepository(module, trackRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideTrackRepositoryFactory create(ApplicationModule module, Provider<TrackRepositoryImpl> trackRepositoryImplProvider) {
    return new ApplicationModule_ProvideTrackRepositoryFactory(module, trackRepositoryImplProvider);
  }

  public static TrackRepository provideTrackRepository(ApplicationModule instance, TrackRepositoryImpl trackRepositoryImpl) {
    // The null check makes a module that returns null fail at injection time rather than at first
    // use.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackRepository(trackRepositoryImpl));
  }
}
