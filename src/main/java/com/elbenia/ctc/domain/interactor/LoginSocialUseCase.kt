/*
 * Logs a user in through a social network. It first finds the backend provider whose name equals
 * params.socialName, then logs in with that provider's id and either the token or the code.
 * buildUseCaseObservable only delegates to buildObservable, which callers may also use directly.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Logs in through the social provider named in the params.
 */
class LoginSocialUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val userRepository: UserRepository
) : UseCase<UserDataModel, LoginSocialParams>(threadExecutor, postExecutionThread) {

    fun buildObservable(params: LoginSocialParams): Observable<UserDataModel> {
        return rxSingle {
            // Names must match exactly; with no match the thrown Exception ends the Observable
            // with onError before any login request is made.
            val providerId = userRepository.getProviders().firstOrNull { it.name == params.socialName }?.id
                ?: throw Exception("login social: no provider id found")
            // A token is used when the network gave one, else the code.
            when {
                // With both token and code set, the token wins and the code is ignored.
                params.token != null -> userRepository.loginSocialToken(providerId, params.token)
                params.code != null -> userRepository.loginSocialCode(providerId, params.code)
                else -> throw Exception("login social: neither token nor code")
            }
        }.toObservable()
    }

    override fun buildUseCaseObservable(params: LoginSocialParams): Observable<UserDataModel> {
        return buildObservable(params)
    }
}
