/*
 * Creates LentaManager from providers of its seven dependencies: two managers and five use cases.
 * An instance keeps the providers and asks each of them again on every get(), while the static
 * newInstance takes dependencies that are already built. Every argument list here keeps the order
 * of the manager's constructor: favourites manager, continue-watch manager, all feed, favourite
 * feed, all feed more, favourite feed more, continue projects.
 */
package com.elbenia.ctc;

import com.elbenia.ctc.domain.interactor.ContinueProjectsUseCase;
import com.elbenia.ctc.domain.interactor.LentaAllMoreUseCase;
import com.elbenia.ctc.domain.interactor.LentaAllUseCase;
import com.elbenia.ctc.domain.interactor.LentaFavoriteMoreUseCase;
import com.elbenia.ctc.domain.interactor.LentaFavoriteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LentaManager over both managers and the five feed use cases, in the order
 * of its constructor.
 */
public final class LentaManager_Factory implements Factory<LentaManager> {
  /**
   * The two manager providers come first, matching the constructor's first two parameters.
   */
  private final Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

  private final Provider<ContinueWatchManager> continueWatchManagerProvider;

  /**
   * The feed providers are ordered all, favourites, all more, favourites more, so first pages come
   * before next pages rather than being paired by feed; this order must stay in step with the
   * constructor.
   */
  private final Provider<LentaAllUseCase> lentaAllUseCaseProvider;

  private final Provider<LentaFavoriteUseCase> lentaFavoriteUseCaseProvider;

  private final Provider<LentaAllMoreUseCase> lentaAllMoreUseCaseProvider;

  private final Provider<LentaFavoriteMoreUseCase> lentaFavoriteMoreUseCaseProvider;

  private final Provider<ContinueProjectsUseCase> continueProjectsUseCaseProvider;

  public LentaManager_Factory(Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<ContinueWatchManager> continueWatchManagerProvider,
      Provider<LentaAllUseCase> lentaAllUseCaseProvider,
      Provider<LentaFavoriteUseCase> lentaFavoriteUseCaseProvider,
      Provider<LentaAllMoreUseCase> lentaAllMoreUseCaseProvider,
      Provider<LentaFavoriteMoreUseCase> lentaFavoriteMoreUseCaseProvider,
      Provider<ContinueProjectsUseCase> continueProjectsUseCaseProvider) {
    // Each field is set once here and read only in get().
    this.favoriteProjectsManagerProvider = favoriteProjectsManagerProvider;
    this.continueWatchManagerProvider = continueWatchManagerProvider;
    this.lentaAllUseCaseProvider = lentaAllUseCaseProvider;
    this.lentaFavoriteUseCaseProvider = lentaFavoriteUseCaseProvider;
    this.lentaAllMoreUseCaseProvider = lentaAllMoreUseCaseProvider;
    this.lentaFavoriteMoreUseCaseProvider = lentaFavoriteMoreUseCaseProvider;
    this.continueProjectsUseCaseProvider = continueProjectsUseCaseProvider;
  }

  @Override
  public LentaManager get() {
    // Building a LentaManager runs its init, which registers the new manager as a listener of the
    // favourites manager it is given, so each get() adds one more listener there.
    return newInstance(favoriteProjectsManagerProvider.get(), continueWatchManagerProvider.get(), lentaAllUseCaseProvider.get(), lentaFavoriteUseCaseProvider.get(), lentaAllMoreUseCaseProvider.get(), lentaFavoriteMoreUseCaseProvider.get(), continueProjectsUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, with the providers in constructor order.
   */
  public static LentaManager_Factory create(
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<ContinueWatchManager> continueWatchManagerProvider,
      Provider<LentaAllUseCase> lentaAllUseCaseProvider,
      Provider<LentaFavoriteUseCase> lentaFavoriteUseCaseProvider,
      Provider<LentaAllMoreUseCase> lentaAllMoreUseCaseProvider,
      Provider<LentaFavoriteMoreUseCase> lentaFavoriteMoreUseCaseProvider,
      Provider<ContinueProjectsUseCase> continueProjectsUseCaseProvider) {
    return new LentaManager_Factory(favoriteProjectsManagerProvider, continueWatchManagerProvider, lentaAllUseCaseProvider, lentaFavoriteUseCaseProvider, lentaAllMoreUseCaseProvider, lentaFavoriteMoreUseCaseProvider, continueProjectsUseCaseProvider);
  }

  /**
   * This also runs the manager's init, so the new manager registers itself with the given
   * favourites manager.
   */
  public static LentaManager newInstance(FavoriteProjectsManager favoriteProjectsManager,
      ContinueWatchManager continueWatchManager, LentaAllUseCase lentaAllUseCase,
      LentaFavoriteUseCase lentaFavoriteUseCase, LentaAllMoreUseCase lentaAllMoreUseCase,
      LentaFavoriteMoreUseCase lentaFavoriteMoreUseCase,
      ContinueProjectsUseCase continueProjectsUseCase) {
    return new LentaManager(favoriteProjectsManager, continueWatchManager, lentaAllUseCase, lentaFavoriteUseCase, lentaAllMoreUseCase, lentaFavoriteMoreUseCase, continueProjectsUseCase);
  }
}
