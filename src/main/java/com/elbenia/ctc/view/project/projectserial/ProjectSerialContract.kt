package com.elbenia.ctc.view.project.projectserial

import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel

/**
 * The serial page: the presenter hands it the model, the subscription state and the season tracks.
 */
interface ProjectSerialContract {

    /**
     * The presenter can call this view until onDestroyView. After that it holds none.
     */
    interface View {
        /**
         * Called again when the user data changes, so it must bear repeated calls.
         */
        fun initUI(model: SerialProjectModel, userHasSub: Boolean, trackId: Long?)

        /**
         * The tracks of the season at tab [position] have arrived.
         */
        fun onSeasonTracksLoaded(position: Int, tracks: List<SeasonTrackModel>)

        /**
         * selectedTabPosition is a tab index with the same indexing as seasonsInfo. The map is
         * keyed by Long, not by tab position.
         */
        fun showAllSeries(
            seasonsInfo: List<SeasonInfo>,
            selectedTabPosition: Int,
            seasonTracksMap: Map<Long, List<SeasonTrackModel>>,
        )
    }

    /**
     * onDestroy ends the season-track subscription. A page that never calls it keeps that
     * subscription alive.
     */
    interface Presenter {
        fun onProjectClick(project: IProject)
        fun onDestroy()
    }
}
