/*
 * Turns an AppMinVersionRepositoryImpl into the AppMinVersionRepository binding by routing it
 * through ApplicationModule. get() resolves the implementation from its provider, then hands it to
 * the static method, which calls the module and rejects a null return.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.repository.AppMinVersionRepositoryImpl;
import com.elbenia.ctc.domain.repository.AppMinVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppMinVersionRepositoryFactory implements Factory<AppMinVersionRepository> {
  private final ApplicationModule module;

  /**
   * Resolved on each get(), not when the factory is created.
   */
  private final Provider<AppMinVersionRepositoryImpl> appMinVersionRepositoryImplProvider;

  public ApplicationModule_ProvideAppMinVersionRepositoryFactory(ApplicationModule module, Provider<AppMinVersionRepositoryImpl> appMinVersionRepositoryImplProvider) {
    this.module = module;
    this.appMinVersionRepositoryImplProvider = appMinVersionRepositoryImplProvider;
  }

  @Override
  public AppMinVersionRepository get() {
    // No caching here, although the module method is singleton-scoped: repeated get() calls repeat
    // the provider lookup and the module call, so keeping one instance falls to the holder.
    return provideAppMinVersionRepository(module, appMinVersionRepositoryImplProvider.get());
  }

  public static ApplicationModule_ProvideAppMinVersionRepositoryFactory create(ApplicationModule module, Provider<AppMinVersionRepositoryImpl> appMinVersionRepositoryImplProvider) {
    return new ApplicationModule_ProvideAppMinVersionRepositoryFactory(module, appMinVersionRepositoryImplProvider);
  }

  public static AppMinVersionRepository provideAppMinVersionRepository(ApplicationModule instance, AppMinVersionRepositoryImpl appMinVersionRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppMinVersionRepository(appMinVersionRepositoryImpl));
  }
}
