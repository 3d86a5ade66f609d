/*
 * Fetches full track info for a numeric track value by running the repository call in rxSingle.
 * The resulting Observable emits once or errors.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.TrackFullInfo
import com.elbenia.ctc.domain.repository.TrackRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class TrackUseCase @Inject constructor(
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread,
	private val trackRepository: TrackRepository
) : UseCase<TrackFullInfo, Long>(threadExecutor, postExecutionThread) {

	/**
	 * params goes straight to getTrack with no range or sign check, so any Long is forwarded.
	 */
	override fun buildUseCaseObservable(params: Long) = rxSingle {
		trackRepository.getTrack(params)
	}.toObservable()
}
