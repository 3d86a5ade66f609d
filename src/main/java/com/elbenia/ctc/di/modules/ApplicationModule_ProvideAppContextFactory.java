/*
 * Provides the application Context by passing the Application from its provider into
 * ApplicationModule.provideAppContext. This factory calls the module on every get(), so any reuse
 * of one instance is up to whoever holds the factory.
 */
package com.elbenia.ctc.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideAppContextFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideAppContext(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideAppContextFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideAppContextFactory(module, applicationProvider);
  }

  /**
   * A null from the module throws NullPointerException instead of being injected as the Context.
   */
  public static Context provideAppContext(ApplicationModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext(application));
  }
}
