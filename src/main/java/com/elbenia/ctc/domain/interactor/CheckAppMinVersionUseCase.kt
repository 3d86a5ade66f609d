package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.entities.AppMinVersionResponse
import com.elbenia.ctc.domain.repository.AppMinVersionRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Emits the oldest app version that may still run; the caller compares it with its own.
 */
class CheckAppMinVersionUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val appMinVersionRepository: AppMinVersionRepository
) : UseCase<AppMinVersionResponse, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Nothing is kept here, so every subscription asks the repository again. A failure arrives as
     * onError instead of a version.
     */
    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        appMinVersionRepository.getAppMinVersion()
    }.toObservable()!!
}
