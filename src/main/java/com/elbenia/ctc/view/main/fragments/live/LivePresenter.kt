/*
 * Drives the live screen's state. onCreate loads the live page and publishes it as Success with
 * slot progress filled in, then starts a timer that republishes recomputed progress as schedule
 * updates. The click handlers log an analytics event and hand the slot to callbacks given at
 * construction. progressSubscription is the shared state: it is replaced on each page, and
 * disposed on error and in onDestroy.
 */
package com.elbenia.ctc.view.main.fragments.live

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.TvProgramTrack
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.LivePageUseCase
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase
import com.elbenia.ctc.domain.interactor.updateTvSlotsProgress
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The live screen: what is on air today, with each slot's progress, recomputed every minute. A
 * slot's project or track opens through the click callbacks.
 */
class LivePresenter @Inject constructor(
    private val livePageUseCase: LivePageUseCase,
    private val updateScheduleProgressUseCase: UpdateScheduleProgressUseCase,
    private var onProjectClicked: ((IProject) -> Unit)?,
    private var onTrackClicked: ((IProjectWithTrack) -> Unit)?,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<LiveViewState, BaseView<LiveViewState>>() {

    private var progressSubscription: Disposable? = null

    fun onCreate() = loadLivePage()

    fun onProjectClick(slot: IProjectWithTrack) {
        analyticsManager.sendEvent(Screen.LIVE, TvProgramTrack(slot.projectPageUrl, slot.trackId))
        // The project callback takes an IProject and gets the slot directly, so IProjectWithTrack
        // is a subtype of IProject.
        onProjectClicked?.invoke(slot)
    }

    /**
     * Logs the same event as onProjectClick; only the callback differs.
     */
    fun onTrackClick(slot: IProjectWithTrack) {
        analyticsManager.sendEvent(Screen.LIVE, TvProgramTrack(slot.projectPageUrl, slot.trackId))
        onTrackClicked?.invoke(slot)
    }

    private fun loadLivePage() {
        apply(LiveViewState.Loading)
        // Disposed before each execute, as in onDestroy, so a reload goes through the same
        // teardown before it starts.
        livePageUseCase.dispose()
        livePageUseCase.execute(object : DisposableObserver<LivePageModel>() {
            override fun onNext(livePage: LivePageModel) {
                val tvSlots = livePage.onAir.tvSlots.updateTvSlotsProgress()
                apply(LiveViewState.Success(livePage.copy(onAir = livePage.onAir.copy(tvSlots = tvSlots))))
                // The timer receives the slots already updated here, and every tick recomputes
                // from this same list, not from the previous tick's result.
                scheduleProgressUpdates(tvSlots)
            }

            override fun onError(e: Throwable) {
                // A failed load stops the timer so later progress updates do not follow the
                // failure state.
                progressSubscription?.dispose()
                apply(LiveViewState.Failure(e))
            }

            override fun onComplete() = Unit
        }, Unit)
    }

    /**
     * Each minute the slots' progress is recomputed; the view redraws the schedule, and the state
     * kept for a new view is the page with the new slots.
     */
    private fun scheduleProgressUpdates(tvSlots: List<TvSlotModel>) {
        // Ending the old timer first keeps a single timer; a second page would otherwise start a
        // second update stream.
        progressSubscription?.dispose()
        // The first tick comes at 60 s, then every 60 s: 60, 120, 180. interval emits on RxJava's
        // computation scheduler, hence observeOn before apply.
        progressSubscription = Observable.interval(60, 60, TimeUnit.SECONDS)
            .flatMap { updateScheduleProgressUseCase.execute(tvSlots) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updated ->
                apply(LiveViewState.SuccessScheduleUpdate(updated)) { state ->
                    (state as? LiveViewState.Success)?.let {
                        // Any state other than Success maps to null here.
                        LiveViewState.Success(it.value.copy(onAir = it.value.onAir.copy(tvSlots = updated)))
                    }
                }
            }, { apply(LiveViewState.Failure(it)) })
    }

    override fun onDestroy() {
        livePageUseCase.dispose()
        progressSubscription?.dispose()
        // Nulled so a click after destruction reaches no callback; the ?.invoke calls then do
        // nothing.
        onProjectClicked = null
        onTrackClicked = null
    }
}
