/*
 * Resolves a TrackRepositoryImpl from its provider and forwards it through
 * ApplicationModule.provideTrackRepository2. The value injected for TrackRepository is whatever
 * that module method returns. The static provideTrackRepository2 makes the same module call and
 * null check for code that already holds both arguments.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.TrackRepositoryImpl;
import com.elbenia.ctc.domain.repository.TrackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds TrackRepository to TrackRepositoryImpl through the module, so consumers see only the
 * interface.
 */
public final class ApplicationModule_ProvideTrackRepository2Factory implements Factory<TrackRepository> {
  public final ApplicationModule module;

  public final Provider<TrackRepositoryImpl> trackRepositoryImpl2Provider;

  public ApplicationModule_ProvideTrackRepository2Factory(ApplicationModule module,
      Provider<TrackRepositoryImpl> trackRepositoryImpl2Provider) {
    this.module = module;
    this.trackRepositoryImpl2Provider = trackRepositoryImpl2Provider;
  }

  @Override
  public TrackRepository get() {
    // Runs the provider and the module method on every call; no result is cached here.
    return provideTrackRepository2(module, trackRepositoryImpl2Provider.get());
  }

  public static ApplicationModule_ProvideTrackRepository2Factory create(ApplicationModule module,
      Provider<TrackRepositoryImpl> trackRepositoryImpl2Provider) {
    return new ApplicationModule_ProvideTrackRepository2Factory(module, trackRepositoryImpl2Provider);
  }

  public static TrackRepository provideTrackRepository2(ApplicationModule instance,
      TrackRepositoryImpl trackRepositoryImpl2) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackRepository2(trackRepositoryImpl2));
  }
}
