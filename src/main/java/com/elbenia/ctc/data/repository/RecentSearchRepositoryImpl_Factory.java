/*
 * create() binds a RecentSearchStorageImpl provider to a new factory; get() asks it for storage on
 * every call and passes it to newInstance, which runs the constructor. Repositories built here see
 * the same searches only if the provider hands them the same storage.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.db.RecentSearchStorageImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RecentSearchRepositoryImpl; each get() builds a new one from the providers.
 */
public final class RecentSearchRepositoryImpl_Factory implements Factory<RecentSearchRepositoryImpl> {
  private final Provider<RecentSearchStorageImpl> recentSearchStorageProvider;

  public RecentSearchRepositoryImpl_Factory(Provider<RecentSearchStorageImpl> recentSearchStorageProvider) {
    this.recentSearchStorageProvider = recentSearchStorageProvider;
  }

  @Override
  public RecentSearchRepositoryImpl get() {
    return newInstance(recentSearchStorageProvider.get());
  }

  public static RecentSearchRepositoryImpl_Factory create(Provider<RecentSearchStorageImpl> recentSearchStorageProvider) {
    return new RecentSearchRepositoryImpl_Factory(recentSearchStorageProvider);
  }

  /**
   * Builds a repository directly from storage already at hand.
   */
  public static RecentSearchRepositoryImpl newInstance(RecentSearchStorageImpl recentSearchStorage) {
    return new RecentSearchRepositoryImpl(recentSearchStorage);
  }
}
