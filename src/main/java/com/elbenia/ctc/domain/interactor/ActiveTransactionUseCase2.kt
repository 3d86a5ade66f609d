/*
 * Wraps the user repository's suspending fetch of user data as an Observable, ignoring its Unit?
 * parameter, and hands both executors to the UseCase base class.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository2
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class ActiveTransactionUseCase2 @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
                                                    private val userProfileRepository2: UserRepository2)
    : UseCase<UserDataModel, Unit?>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit?): Observable<UserDataModel> {
        // rxSingle starts the suspending call on subscribe and emits one item or the thrown error.
        return rxSingle { userProfileRepository2.fetchUserData() }.toObservable()
    }
}
