/*
 * Loads TV slots for a String parameter from the repository, passes them through
 * updateTvSlotsProgress and emits the list once as an Observable.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.domain.repository.TvProgramsRepository

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxSingle

class TvProgramsUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val tvProgramsRepository: TvProgramsRepository
) : UseCase<List<TvSlotModel>, String>(threadExecutor, postExecutionThread) {
    /**
     * rxSingle starts the suspend repository call only on subscription, and a thrown exception
     * arrives as onError instead of a list.
     */
    public override fun buildUseCaseObservable(params: String) = rxSingle {
        tvProgramsRepository.getTvPrograms(params).updateTvSlotsProgress()
    }.toObservable()
}
