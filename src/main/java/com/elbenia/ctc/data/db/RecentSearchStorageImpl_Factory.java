/*
 * Supplies RecentSearchStorageImpl to the dependency graph: create() keeps the preferences
 * provider, and get() reads that provider on each call and passes the value to newInstance.
 */
package com.elbenia.ctc.data.db;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RecentSearchStorageImpl; each get() builds a new one from the providers.
 */
public final class RecentSearchStorageImpl_Factory implements Factory<RecentSearchStorageImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public RecentSearchStorageImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RecentSearchStorageImpl get() {
    // No instance is kept here, so two get() calls give two separate storage objects over whatever
    // preferences the provider returns.
    return newInstance(preferencesProvider.get());
  }

  public static RecentSearchStorageImpl_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new RecentSearchStorageImpl_Factory(preferencesProvider);
  }

  public static RecentSearchStorageImpl newInstance(SharedPreferences preferences) {
    return new RecentSearchStorageImpl(preferences);
  }
}
