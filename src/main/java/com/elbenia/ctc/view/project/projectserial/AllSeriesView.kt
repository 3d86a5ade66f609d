package com.elbenia.ctc.view.project.projectserial

import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel

/**
 * The all-series sheet as its presenter sees it.
 */
interface AllSeriesView {
    /**
     * The tracks of the season at tab [position] have arrived.
     */
    fun onSeasonTracksLoaded(position: Int, tracks: List<SeasonTrackModel>)
}
