/*
 * Fetches the full info of one track by its Long id from the track repository, wrapped as a
 * one-item Observable so the UseCase base can schedule it.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.TrackFullInfo
import com.elbenia.ctc.domain.repository.TrackRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * The player config of the track with the given id.
 */
class GetSirenConfigV2UseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val trackRepository: TrackRepository
) : UseCase<TrackFullInfo, Long>(threadExecutor, postExecutionThread) {

    /**
     * The !! turns the platform-typed result of the Java toObservable into a non-null Observable,
     * which matches the abstract return type in UseCase.
     */
    override fun buildUseCaseObservable(params: Long) = rxSingle {
        trackRepository.getSirenConfigV2(params)
    }.toObservable()!!
}
