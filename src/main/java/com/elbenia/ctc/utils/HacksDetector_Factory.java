/*
 * Lets Dagger build HacksDetector: get asks the context provider for a context and passes it to
 * newInstance, which calls the constructor.
 */
package com.elbenia.ctc.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HacksDetector, which needs only the application context.
 */
public final class HacksDetector_Factory implements Factory<HacksDetector> {
  private final Provider<Context> contextProvider;

  public HacksDetector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HacksDetector get() {
    // Each call builds a new HacksDetector.
    return newInstance(contextProvider.get());
  }

  public static HacksDetector_Factory create(Provider<Context> contextProvider) {
    return new HacksDetector_Factory(contextProvider);
  }

  /**
   * Builds one from a context directly, with no provider.
   */
  public static HacksDetector newInstance(Context context) {
    return new HacksDetector(context);
  }
}
