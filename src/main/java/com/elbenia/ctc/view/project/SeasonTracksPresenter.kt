/*
 * Loads the tracks of one season through the use case and sends the view a Loading state, then
 * Success or Failure, each through apply. It keeps the season id so that refresh can run the same
 * load again, and it disposes the use case when the presenter is destroyed.
 */
package com.elbenia.ctc.view.project

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.AllTracksForSeasonUseCase
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

class SeasonTracksPresenter @Inject constructor(
    private val tracksForSeasonUseCase: AllTracksForSeasonUseCase
) : BasePresenter<SeasonTracksViewState, BaseView<SeasonTracksViewState>>() {

    private var seasonId: Long = 0

    fun onCreate(seasonId: Long) {
        // Keeps the id so that refresh can load the same season again.
        this.seasonId = seasonId
        apply(SeasonTracksViewState.Loading)
        tracksForSeasonUseCase.execute(
            object : DisposableObserver<List<SeasonTrackModel>>() {
                // Completion changes nothing, so the last Success or Failure state stays on
                // screen.
                override fun onComplete() {
                }

                override fun onNext(tracks: List<SeasonTrackModel>) {
                    apply(SeasonTracksViewState.Success(tracks))
                }

                override fun onError(e: Throwable) {
                    apply(SeasonTracksViewState.Failure(e))
                }
            }, seasonId
        )
    }

    fun refresh() {
        onCreate(seasonId)
    }

    override fun onDestroy() {
        tracksForSeasonUseCase.dispose()
    }
}
