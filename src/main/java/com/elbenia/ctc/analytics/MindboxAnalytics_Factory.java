/*
 * Dagger factory for MindboxAnalytics: get takes the Context from its provider and passes it to
 * newInstance, which just calls the constructor.
 */
package com.elbenia.ctc.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MindboxAnalytics, which needs only the application context.
 */
public final class MindboxAnalytics_Factory implements Factory<MindboxAnalytics> {
  private final Provider<Context> contextProvider;

  public MindboxAnalytics_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MindboxAnalytics get() {
    // Every call builds a new handler around the Context the provider gives at that moment.
    return newInstance(contextProvider.get());
  }

  public static MindboxAnalytics_Factory create(Provider<Context> contextProvider) {
    return new MindboxAnalytics_Factory(contextProvider);
  }

  public static MindboxAnalytics newInstance(Context context) {
    return new MindboxAnalytics(context);
  }
}
