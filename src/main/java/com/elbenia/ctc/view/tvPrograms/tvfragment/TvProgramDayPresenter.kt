/*
 * Loads the TV schedule for one date, pushes view states to the view through apply, and then
 * refreshes slot progress on a timer. onCreate must run first because it sets the date that
 * loadTvProgram reads, and refresh simply repeats the load. Each successful load applies
 * SuccessFirst and starts a new once-a-minute interval. That interval passes the loaded slots
 * through the progress use case and applies SuccessScheduleUpdate. The click handlers send an
 * analytics event and then call the optional callbacks.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.TvProgramTrack
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.TvProgramsUseCase
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TvProgramDayPresenter @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val tvProgramUseCase: TvProgramsUseCase,
    private val updateScheduleProgressUseCase: UpdateScheduleProgressUseCase,
    private var onProjectClicked: ((IProjectWithTrack) -> (Unit))?,
    private var onTrackClicked: ((IProjectWithTrack) -> (Unit))?
) : BasePresenter<TvProgramViewState, BaseView<TvProgramViewState>>() {

    /**
     * Set only by onCreate, so calling refresh before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateStr: String

    /**
     * Holds the current interval subscription so that a later load can replace it and onDestroy
     * can end it.
     */
    private var updateScheduleObserver: DisposableObserver<List<TvSlotModel>>? = null

    fun onCreate(dateStr: String) {
        this.dateStr = dateStr
        loadTvProgram()
    }

    fun refresh() = loadTvProgram()

    private fun loadTvProgram() {
        // Applied before every request, so each refresh also shows Loading again.
        apply(TvProgramViewState.Loading)

        val disposableObserver = object : DisposableObserver<List<TvSlotModel>>() {
            override fun onNext(result: List<TvSlotModel>) {
                apply(TvProgramViewState.SuccessFirst(result))
                // The timer keeps this exact list, so each tick recalculates from the freshly
                // loaded slots and not from the previous tick's result.
                scheduleProgressUpdates(result)
            }

            override fun onError(e: Throwable) {
                apply(TvProgramViewState.Failure(e))
                stopProgressUpdates()
            }

            override fun onComplete() = Unit
        }

        tvProgramUseCase.execute(disposableObserver, dateStr)
    }

    private fun scheduleProgressUpdates(tvSlots: List<TvSlotModel>) {
        // Disposing first keeps a single timer alive; without it, every refresh would add another
        // interval that applies updates in parallel.
        updateScheduleObserver?.dispose()

        // Recalculate slot progress once a minute
        updateScheduleObserver = Observable.interval(60, 60, TimeUnit.SECONDS)
            .flatMap {
                // The first tick comes after 60 seconds, not immediately, so progress stays as
                // loaded for the first minute.
                updateScheduleProgressUseCase.execute(tvSlots)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<TvSlotModel>>() {
                override fun onNext(result: List<TvSlotModel>) {
                    apply(TvProgramViewState.SuccessScheduleUpdate(result))
                }

                // An error ends the interval subscription, so progress stops updating until the
                // next successful load.
                override fun onError(e: Throwable) {
                    apply(TvProgramViewState.Failure(e))
                }

                override fun onComplete() = Unit
            })
    }

    private fun stopProgressUpdates() = updateScheduleProgressUseCase.dispose()

    fun onTrackClick(projectWithTrack: IProjectWithTrack) {
        // The event carries the project page URL and track id, the same pair that onProjectClick
        // sends.
        analyticsManager.sendEvent(Screen.TV_PROGRAM, TvProgramTrack(projectWithTrack.projectPageUrl, projectWithTrack.trackId))
        onTrackClicked?.invoke(projectWithTrack)
    }

    fun onProjectClick(model: TvSlotModel) {
        analyticsManager.sendEvent(Screen.TV_PROGRAM, TvProgramTrack(model.projectPageUrl, model.trackId))
        onProjectClicked?.invoke(model)
    }

    /**
     * The interval observer is disposed here, along with the two use cases.
     */
    override fun onDestroy() {
        tvProgramUseCase.dispose()
        updateScheduleProgressUseCase.dispose()
        updateScheduleObserver?.dispose()
    }
}
