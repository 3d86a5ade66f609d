/*
 * Declares the contract between a serial project screen and its presenter: the view draws the
 * project with a subscription flag, fills a season tab with its tracks, and opens the full series
 * list; the presenter handles teardown and project clicks.
 */
package com.elbenia.ctc.view.project.projectserial

import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel

interface ProjectSerialContract2 {

    interface View {

        /**
         * trackId may be null when no particular track was asked for.
         */
        fun initUI(model: SerialProjectModel, userHasSub: Boolean, trackId: Long?)

        fun onSeasonTracksLoaded(position: Int, tracks: List<SeasonTrackModel>)
        fun showAllSeries(seasonsInfo: List<SeasonInfo>, selectedTabPosition: Int, seasonTracksMap: Map<Long, List<SeasonTrackModel>>)

    }

    interface Presenter {

        fun onDestroy()
        fun onProjectClick(project: IProject)

    }
}
