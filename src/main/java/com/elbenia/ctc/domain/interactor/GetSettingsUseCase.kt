/*
 * Wraps the repository's suspending settings fetch as a one-item Observable of Unit, so callers
 * learn only that it succeeded or failed, never the settings themselves.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.AppSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Loads the app settings; emits once they are kept.
 */
class GetSettingsUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        // An exception thrown here reaches the observer as onError instead of the Unit item.
        appSettingsRepository.fetchSettings()
    }.toObservable()!!
}
