/*
 * Supplies a FirebaseConfig by calling ApplicationModule.provideFirebaseConfig, which takes no
 * arguments. The factory therefore holds only the module and has no providers to resolve.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.view.FirebaseConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFirebaseConfigFactory implements Factory<FirebaseConfig> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseConfigFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseConfig get() {
    return provideFirebaseConfig(module);
  }

  public static ApplicationModule_ProvideFirebaseConfigFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseConfigFactory(module);
  }

  public static FirebaseConfig provideFirebaseConfig(ApplicationModule instance) {
    // Each get() calls the module again, and a null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseConfig());
  }
}
