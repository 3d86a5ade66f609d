/*
 * The three states the season tracks screen can show: loading, a loaded track list, or an error.
 */
package com.elbenia.ctc.view.project

import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel

sealed class SeasonTracksViewState {

    object Loading: SeasonTracksViewState()

    class Success(
        val value: List<SeasonTrackModel>
    ): SeasonTracksViewState()

    class Failure(
        val error: Throwable
    ): SeasonTracksViewState()
}
