/*
 * Loads episode track lists for season tabs and passes them to an AllSeriesView. setup must run
 * first: it stores the view and the season list and preloads each map entry into
 * SeasonTracksManager, keyed by season id. getTracksForTabPosition then maps a tab index to a
 * season id and subscribes to that season's tracks. onDestroy drops the view and disposes the held
 * subscription.
 */
package com.elbenia.ctc.view.project

import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.view.project.projectserial.AllSeriesView
import com.elbenia.ctc.view.project.projectserial.SeasonTracksManager
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

class AllSeriesBottomPresenter @Inject constructor(
    private val seasonTracksManager: SeasonTracksManager
) {
    private var view: AllSeriesView? = null
    /**
     * Stays uninitialized until setup, so calling getTracksForTabPosition earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var seasonsInfo: List<SeasonInfo>
    private var seasonTracksObservable: DisposableObserver<List<SeasonTrackModel>>? = null

    fun setup(
        view: AllSeriesView,
        seasonsInfo: List<SeasonInfo>,
        seasonTracksMap: Map<Long, List<SeasonTrackModel>>,
    ) {
        this.view = view
        this.seasonsInfo = seasonsInfo
        for (seasonTracks in seasonTracksMap) {
            seasonTracksManager.put(seasonTracks.key, seasonTracks.value)
        }
    }

    fun getTracksForTabPosition(position: Int) {
        // The tab position indexes seasonsInfo directly; for example, position 1 requests the
        // season id of the second entry. An index outside the list throws, and each call
        // overwrites the previously held subscription.
        seasonTracksObservable =
            seasonTracksManager.getTracksForSeason(seasonsInfo[position].seasonId)
                .subscribeWith(object : DisposableObserver<List<SeasonTrackModel>>() {
                    override fun onNext(seasonTracks: List<SeasonTrackModel>) {
                        // Once onDestroy has nulled the view, the safe call silently drops
                        // results.
                        view?.onSeasonTracksLoaded(position, seasonTracks)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun onDestroy() {
        view = null
        seasonTracksObservable?.dispose()
    }
}
