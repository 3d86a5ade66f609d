/*
 * create() binds an ApiSessionService provider to a new factory, and get() asks it for a service
 * at each call before newInstance runs the constructor. Each instance keeps its own favourites
 * list, so repositories from separate get() calls can disagree about what is a favourite.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.calls.ApiSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FavoriteProjectsRepositoryImpl; each get() builds a new one from the providers.
 */
public final class FavoriteProjectsRepositoryImpl_Factory implements Factory<FavoriteProjectsRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  public FavoriteProjectsRepositoryImpl_Factory(Provider<ApiSessionService> apiSessionServiceProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
  }

  @Override
  public FavoriteProjectsRepositoryImpl get() {
    return newInstance(apiSessionServiceProvider.get());
  }

  public static FavoriteProjectsRepositoryImpl_Factory create(Provider<ApiSessionService> apiSessionServiceProvider) {
    return new FavoriteProjectsRepositoryImpl_Factory(apiSessionServiceProvider);
  }

  /**
   * Builds a repository directly from a service already at hand.
   */
  public static FavoriteProjectsRepositoryImpl newInstance(ApiSessionService apiSessionService) {
    return new FavoriteProjectsRepositoryImpl(apiSessionService);
  }
}
