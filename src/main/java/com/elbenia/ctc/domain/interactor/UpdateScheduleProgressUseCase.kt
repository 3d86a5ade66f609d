/*
 * Passes a list of TV slots through updateTvSlotsProgress, with no repository call, and emits the
 * result once.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel

import io.reactivex.Observable

import javax.inject.Inject

class UpdateScheduleProgressUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<TvSlotModel>, List<TvSlotModel>>(threadExecutor, postExecutionThread) {
    /**
     * Observable.just takes an already computed value, so updateTvSlotsProgress runs when this
     * method is called rather than on subscription.
     */
    public override fun buildUseCaseObservable(params: List<TvSlotModel>) =
        Observable.just(params.updateTvSlotsProgress())

    data class Params(val tvSlots: List<TvSlotModel>)
}
