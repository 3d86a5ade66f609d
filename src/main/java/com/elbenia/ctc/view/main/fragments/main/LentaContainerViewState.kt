/*
 * Holds the container screen states: Loading, Success with favorite projects and continue-watch
 * tracks, or Failure carrying the error. Success uses copy for single-list updates.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel

sealed class LentaContainerViewState {

    object Loading : LentaContainerViewState()

    data class Success(
        val favoriteProjects: List<FavoriteProjectModel>,
        val tracksWithProgress: List<ContinueWatchTrackModel>
    ) : LentaContainerViewState()

    data class Failure(val error: Throwable) : LentaContainerViewState()

}
