/*
 * Creates FavoriteProjectsManager from providers of its four use cases. An instance keeps the
 * providers and asks each of them on every get(), while the static newInstance takes use cases
 * that are already built. Every argument list follows the manager's constructor order: add,
 * delete, check, update.
 */
package com.elbenia.ctc;

import com.elbenia.ctc.domain.interactor.AddFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.CheckIsFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.DeleteFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.UpdateFavoriteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FavoriteProjectsManager over the four favourite use cases.
 */
public final class FavoriteProjectsManager_Factory implements Factory<FavoriteProjectsManager> {
  /**
   * Each provider field is set once in the constructor and read only in get().
   */
  private final Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider;

  private final Provider<DeleteFavoriteUseCase> deleteFavoriteUseCaseProvider;

  private final Provider<CheckIsFavoriteUseCase> checkIsFavoriteUseCaseProvider;

  private final Provider<UpdateFavoriteUseCase> updateFavoriteUseCaseProvider;

  public FavoriteProjectsManager_Factory(Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider,
      Provider<DeleteFavoriteUseCase> deleteFavoriteUseCaseProvider,
      Provider<CheckIsFavoriteUseCase> checkIsFavoriteUseCaseProvider,
      Provider<UpdateFavoriteUseCase> updateFavoriteUseCaseProvider) {
    this.addFavoriteUseCaseProvider = addFavoriteUseCaseProvider;
    this.deleteFavoriteUseCaseProvider = deleteFavoriteUseCaseProvider;
    this.checkIsFavoriteUseCaseProvider = checkIsFavoriteUseCaseProvider;
    this.updateFavoriteUseCaseProvider = updateFavoriteUseCaseProvider;
  }

  @Override
  public FavoriteProjectsManager get() {
    // Calls all four providers in constructor order, so each get() builds a new manager from the
    // use cases the providers hand out at that moment.
    return newInstance(addFavoriteUseCaseProvider.get(), deleteFavoriteUseCaseProvider.get(), checkIsFavoriteUseCaseProvider.get(), updateFavoriteUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, with the providers in the same order as the constructor.
   */
  public static FavoriteProjectsManager_Factory create(
      Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider,
      Provider<DeleteFavoriteUseCase> deleteFavoriteUseCaseProvider,
      Provider<CheckIsFavoriteUseCase> checkIsFavoriteUseCaseProvider,
      Provider<UpdateFavoriteUseCase> updateFavoriteUseCaseProvider) {
    return new FavoriteProjectsManager_Factory(addFavoriteUseCaseProvider, deleteFavoriteUseCaseProvider, checkIsFavoriteUseCaseProvider, updateFavoriteUseCaseProvider);
  }

  /**
   * Passes the use cases straight to the manager's constructor in the same order.
   */
  public static FavoriteProjectsManager newInstance(AddFavoriteUseCase addFavoriteUseCase,
      DeleteFavoriteUseCase deleteFavoriteUseCase, CheckIsFavoriteUseCase checkIsFavoriteUseCase,
      UpdateFavoriteUseCase updateFavoriteUseCase) {
    return new FavoriteProjectsManager(addFavoriteUseCase, deleteFavoriteUseCase, checkIsFavoriteUseCase, updateFavoriteUseCase);
  }
}
