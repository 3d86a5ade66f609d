/*
 * Returns the repository's getTriviaInfo result directly as the use case observable, without an
 * rxSingle wrapper. The repository alone decides when work starts.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel
import com.elbenia.ctc.domain.repository.TriviaRepository
import javax.inject.Inject

class TriviaUseCase @Inject constructor(
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread,
	private val triviaRepository: TriviaRepository
) : UseCase<TriviaInfoModel, Unit>(threadExecutor, postExecutionThread) {

	/**
	 * params is Unit and nothing is passed to the repository.
	 */
	override fun buildUseCaseObservable(params: Unit) = triviaRepository.getTriviaInfo()
}
