/*
 * Loads the special project model from its repository by wrapping the fetch in rxSingle and
 * converting it to an Observable for the UseCase base.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.repository.SpecialProjectRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class SpecialProjectUseCase @Inject constructor(
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread,
	private val specialProjectRepository: SpecialProjectRepository
) : UseCase<SpecialProjectModel, Unit?>(threadExecutor, postExecutionThread) {

	/**
	 * The nullable Unit parameter carries no data and is ignored. Anything getSpecialProject
	 * throws reaches subscribers as onError.
	 */
	override fun buildUseCaseObservable(params: Unit?) = rxSingle {
		specialProjectRepository.getSpecialProject()
	}.toObservable()
}
