/*
 * get() resolves the repository provider on each call and passes the result to newInstance, which
 * constructs a new use case. No executor or post-execution thread is wired, because the use case's
 * execute returns a Boolean directly rather than a stream.
 */
package com.elbenia.ctc.domain.interactor;

import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CheckIsFavoriteUseCase, which needs only the favourites repository.
 */
public final class CheckIsFavoriteUseCase_Factory implements Factory<CheckIsFavoriteUseCase> {
  /**
   * Resolved only inside get(), and a fresh use case is built on each call.
   */
  private final Provider<FavoriteProjectsRepository> repositoryProvider;

  public CheckIsFavoriteUseCase_Factory(Provider<FavoriteProjectsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckIsFavoriteUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckIsFavoriteUseCase_Factory create(Provider<FavoriteProjectsRepository> repositoryProvider) {
    return new CheckIsFavoriteUseCase_Factory(repositoryProvider);
  }

  public static CheckIsFavoriteUseCase newInstance(FavoriteProjectsRepository repository) {
    return new CheckIsFavoriteUseCase(repository);
  }
}
