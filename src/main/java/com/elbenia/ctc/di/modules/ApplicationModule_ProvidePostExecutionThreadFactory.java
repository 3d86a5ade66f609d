/*
 * Exposes the stored ApplicationModule's choice of PostExecutionThread to Dagger. get() fetches a
 * UIThread from its provider and passes it to the static providePostExecutionThread, which calls
 * the module and rejects null.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.UIThread;
import com.elbenia.ctc.domain.executor.PostExecutionThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final ApplicationModule module;

  private final Provider<UIThread> uiThreadProvider;

  public ApplicationModule_ProvidePostExecutionThreadFactory(ApplicationModule module,
      Provider<UIThread> uiThreadProvider) {
    this.module = module;
    this.uiThreadProvider = uiThreadProvider;
  }

  @Override
  public PostExecutionThread get() {
    return providePostExecutionThread(module, uiThreadProvider.get());
  }

  public static ApplicationModule_ProvidePostExecutionThreadFactory create(ApplicationModule module,
      Provider<UIThread> uiThreadProvider) {
    return new ApplicationModule_ProvidePostExecutionThreadFactory(module, uiThreadProvider);
  }

  /**
   * The module decides what to return for the given UIThread; a null return throws a
   * NullPointerException from checkNotNullFromProvides.
   */
  public static PostExecutionThread providePostExecutionThread(ApplicationModule instance,
      UIThread u) {
    return Preconditions.checkNotNullFromProvides(instance.providePostExecutionThread(u));
  }
}
