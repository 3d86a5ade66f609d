/*
 * Supplies UserProfileStorageImpl to the dependency graph: create() keeps the preferences
 * provider, and get() reads it on each call and passes the value to newInstance.
 */
package com.elbenia.ctc.data.db;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserProfileStorageImpl; each get() builds a new one from the providers.
 */
public final class UserProfileStorageImpl_Factory implements Factory<UserProfileStorageImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public UserProfileStorageImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserProfileStorageImpl get() {
    // Nothing is cached here, so each call builds a separate storage object over the provided
    // preferences.
    return newInstance(preferencesProvider.get());
  }

  public static UserProfileStorageImpl_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new UserProfileStorageImpl_Factory(preferencesProvider);
  }

  public static UserProfileStorageImpl newInstance(SharedPreferences preferences) {
    return new UserProfileStorageImpl(preferences);
  }
}
