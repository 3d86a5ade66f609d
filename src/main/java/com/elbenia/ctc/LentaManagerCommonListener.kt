package com.elbenia.ctc

import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel

/**
 * The feed's header: the favourite projects' bubbles and the tracks to continue watching.
 */
interface LentaManagerCommonListener : FavoriteProjectsChangedListener {

    fun onContinueWatchTracksUpdated(tracksWithProgress: List<ContinueWatchTrackModel>)

    /**
     * A first page or the tracks' progress could not be loaded.
     */
    fun commonError(throwable: Throwable)
}
