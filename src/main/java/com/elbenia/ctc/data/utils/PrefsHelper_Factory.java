/*
 * Builds PrefsHelper for Dagger from a SharedPreferences provider: get() resolves the preferences
 * and newInstance() wraps them. Every PrefsHelper made over the same preferences reads and writes
 * the same stored keys, so separate instances still see each other's settings.
 */
package com.elbenia.ctc.data.utils;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PrefsHelper; each get() builds a new one from the providers.
 */
public final class PrefsHelper_Factory implements Factory<PrefsHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsHelper_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PrefsHelper get() {
    return newInstance(preferencesProvider.get());
  }

  public static PrefsHelper_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new PrefsHelper_Factory(preferencesProvider);
  }

  public static PrefsHelper newInstance(SharedPreferences preferences) {
    return new PrefsHelper(preferences);
  }
}
