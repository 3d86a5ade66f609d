/*
 * Loads the live page through LivePageUseCase and pushes LiveViewState values to the view with
 * apply, starting with Loading and ending in Success or Failure. Once a page arrives, a timer
 * re-runs UpdateScheduleProgressUseCase on the on-air TV slots once a minute and merges the
 * results into the existing Success state. onCreate must run to start loading. onDestroy disposes
 * both the page load and the timer and drops the click callbacks.
 */
package com.elbenia.ctc.view.main.fragments.live

import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
import com.elbenia.ctc.domain.interactor.LivePageUseCase
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase
import com.elbenia.ctc.domain.interactor.updateTvSlotsProgress
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LivePresenter2 @Inject constructor(val livePageUseCase: LivePageUseCase,
                                         val updateScheduleProgressUseCase: UpdateScheduleProgressUseCase,
                                         var onProjectClicked: ((IProject) -> Unit)?,
                                         var onTrackClicked: ((IProjectWithTrack) -> Unit)?)
    : BasePresenter2<LiveViewState, BaseView2<LiveViewState>>() {

    /**
     * Kept so that a new page load can cancel the previous timer and onDestroy can stop it.
     */
    private var progressSubscription: DisposableObserver<List<TvSlotModel>>? = null

    fun onCreate() {
        loadLivePage()
    }

    override fun onDestroy() {
        livePageUseCase.dispose()
        progressSubscription?.dispose()
        onProjectClicked = null
        onTrackClicked = null
    }

    fun onProjectClick(project: IProject) {
        onProjectClicked!!.invoke(project)
    }

    fun onTrackClick(projectWithTrack: IProjectWithTrack) {
        onTrackClicked!!.invoke(projectWithTrack)
    }

    private fun loadLivePage() {
        apply(LiveViewState.Loading)
        livePageUseCase.dispose()
        livePageUseCase.execute(object : DisposableObserver<LivePageModel>() {
            override fun onComplete() {}

            override fun onNext(livePage: LivePageModel) {
                // The timer is restarted with this page's slots. The slots are also adjusted once
                // right away, so the first Success shows current progress instead of waiting 60
                // seconds.
                scheduleProgressUpdates(livePage.onAir.tvSlots)

                val adjustedModel = livePage.copy(onAir = livePage.onAir.copy(
                        tvSlots = livePage.onAir.tvSlots.updateTvSlotsProgress()
                        ))
                apply(LiveViewState.Success(adjustedModel))
            }

            override fun onError(e: Throwable) {
                updateScheduleProgressUseCase.dispose()
                apply(LiveViewState.Failure(e))
            }
        }, Unit)
    }

    private fun scheduleProgressUpdates(tvSlots: List<TvSlotModel>) {
        progressSubscription?.dispose()
        // The first tick fires after 60 s, then every 60 s. Each tick runs the use case on the
        // same list captured here, not on the result of the previous update.
        progressSubscription = Observable.interval(60, 60, TimeUnit.SECONDS)
                .flatMap { updateScheduleProgressUseCase.execute(tvSlots) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<TvSlotModel>>() {
                    override fun onComplete() {
                    }

                    override fun onNext(updatedTvSlots: List<TvSlotModel>) {
                        // The lambda rebuilds a full Success from the previous state by replacing
                        // only the on-air slots, so it expects that previous state to be Success.
                        apply(LiveViewState.SuccessScheduleUpdate(updatedTvSlots)) {
                            val previousModel = (it as LiveViewState.Success).value
                            LiveViewState.Success(previousModel.copy(onAir = previousModel.onAir.copy(tvSlots = updatedTvSlots)))
                        }
                    }

                    override fun onError(e: Throwable) {
                        apply(LiveViewState.Failure(e))
                    }
                })
    }
}
