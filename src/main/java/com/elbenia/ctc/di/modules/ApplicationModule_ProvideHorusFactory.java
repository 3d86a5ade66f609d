/*
 * Yields the Horus client by calling ApplicationModule.provideHorus, which takes no injected
 * inputs, so the factory holds only the module.
 */
package com.elbenia.ctc.di.modules;

import ru.lorveren.horus.Horus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHorusFactory implements Factory<Horus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHorusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Horus get() {
    return provideHorus(module);
  }

  public static ApplicationModule_ProvideHorusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHorusFactory(module);
  }

  /**
   * Each call builds a new Horus through the module; a null return throws NullPointerException.
   */
  public static Horus provideHorus(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHorus());
  }
}
