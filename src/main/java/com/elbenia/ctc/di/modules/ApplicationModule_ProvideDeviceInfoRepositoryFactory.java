/*
 * Supplies DeviceInfoRepository by calling ApplicationModule.provideDeviceInfoRepository with an
 * Android Context. Its one dependency is fetched from the Context provider on every get().
 */
package com.elbenia.ctc.di.modules;

import android.content.Context;

import com.elbenia.ctc.domain.repository.DeviceInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeviceInfoRepositoryFactory implements Factory<DeviceInfoRepository> {
  private final ApplicationModule module;

  /**
   * The Context comes from the graph; its lifetime is decided by whatever is bound to Context, not
   * by this class.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDeviceInfoRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call re-reads the Context provider and asks the module again, so a single shared
   * repository requires scoping outside this factory.
   */
  @Override
  public DeviceInfoRepository get() {
    return provideDeviceInfoRepository(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideDeviceInfoRepositoryFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDeviceInfoRepositoryFactory(module, contextProvider);
  }

  public static DeviceInfoRepository provideDeviceInfoRepository(ApplicationModule instance,
      Context context) {
    // Guards against a null repository from the module by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoRepository(context));
  }
}
