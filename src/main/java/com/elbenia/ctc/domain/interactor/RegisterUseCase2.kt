/*
 * Registers a user with an email and password through the repository. The call runs inside
 * rxSingle and is exposed as the Observable that the UseCase base expects.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository2
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class RegisterUseCase2 @Inject constructor(
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread,
	private val userRepository: UserRepository2
) : UseCase<UserDataModel, RegisterUseCase2.Params>(threadExecutor, postExecutionThread) {

	/**
	 * rxSingle makes the observable cold: each subscription runs registerEmail once and emits its
	 * result, or an error if it throws.
	 */
	override fun buildUseCaseObservable(param: Params) = rxSingle {
		userRepository.registerEmail(param.email, param.password)
	}.toObservable()

	/**
	 * Both fields are passed to the repository unchanged, with no format check here.
	 */
	class Params(val email: String, val password: String)
}
