/*
 * Logs in through a social provider: resolves the provider's id from the repository's provider
 * list by matching name, then logs in with that id and the token, emitting the user data as an
 * Observable.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository2
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class LoginSocialUseCase2 @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
                                              private val userRepository2: UserRepository2)
    : UseCase<UserDataModel, LoginSocialParams2>(threadExecutor, postExecutionThread) {

    fun buildObservable(params: LoginSocialParams2): Observable<UserDataModel> {
        return rxSingle {
            // Takes the first provider whose name equals socialName exactly; when nothing matches,
            // the throw ends the stream with onError and loginSocial is never called.
            val providerId = userRepository2.getProviders().firstOrNull { it.name == params.socialName }?.id
                    ?: throw Exception("login social: no provider id found")
            userRepository2.loginSocial(providerId, params.token)
        }.toObservable()
    }

    override fun buildUseCaseObservable(params: LoginSocialParams2): Observable<UserDataModel> {
        return buildObservable(params)
    }
}
