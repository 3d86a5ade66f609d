package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.TrackRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Sends a hit to the audience counter; params is a random number against caching.
 */
class TnsUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val trackRepository: TrackRepository
) : UseCase<Unit, Int>(threadExecutor, postExecutionThread) {

    /**
     * Each subscription sends one hit. The number is not generated here, so the caller has to
     * supply a fresh random value for every call.
     */
    override fun buildUseCaseObservable(params: Int) = rxSingle {
        trackRepository.tns(params)
    }.toObservable()!!
}
