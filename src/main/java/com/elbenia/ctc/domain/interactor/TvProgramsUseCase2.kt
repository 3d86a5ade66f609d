/*
 * Loads TV schedule slots for the string parameter from the repository. It applies
 * updateTvSlotsProgress to the list before emitting it once through an rxSingle-backed Observable.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.domain.repository.TvProgramsRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class TvProgramsUseCase2 @Inject constructor(
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread,
	private val tvProgramsRepository: TvProgramsRepository
) : UseCase<List<TvSlotModel>, String>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseObservable(params: String) = rxSingle {
		// Both calls run per subscription, so resubscribing fetches again and recomputes progress
		// on the new list.
		tvProgramsRepository.getTvPrograms(params).updateTvSlotsProgress()
	}.toObservable()
}
