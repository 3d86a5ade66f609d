/*
 * Drives LoginSocialUseCase against a fake UserRepository that records which social login it was
 * asked for. The use case looks up the provider id by name from getProviders, logs in with the
 * token if there is one and with the code otherwise, and fails with its own message when neither
 * works. An inline executor and the trampoline scheduler keep the whole chain on the test thread.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.SocialProvider
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.domain.repository.UserRepository
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginSocialUseCaseTest {

    private val user = UserDataModel(1, null, null, null, null, false, null, false, PaymentMethodType.GOOGLE_PLAY, LoginType.SOCIAL)

    /** Answers the provider list and records each login call. */
    private class Users : UserRepository {
        // Each entry has the form "token id value" or "code id value", so the order and the choice
        // of login method can be asserted as plain strings.
        val logins = mutableListOf<String>()
        lateinit var user: UserDataModel
        override val flowListener = MutableStateFlow<UserDataModel?>(null)
        override val listeners = mutableListOf<UserDataListener>()
        // The provider names map to ids 3 and 4, and the expected log lines use those ids.
        override suspend fun getProviders() = listOf(SocialProvider(3, "VK_Mobile"), SocialProvider(4, "OK_Mobile"))
        override suspend fun loginSocialToken(providerId: Int, tokenSocial: String) = user.also { logins += "token $providerId $tokenSocial" }
        override suspend fun loginSocialCode(providerId: Int, codeSocial: String) = user.also { logins += "code $providerId $codeSocial" }
        override suspend fun resetPassword(email: String) = TODO()
        override fun getUserData() = TODO()
        override suspend fun loginDevice() = TODO()
        override suspend fun loginEmail(email: String, password: String) = TODO()
        override suspend fun validateEmail(email: String) = TODO()
        override suspend fun registerEmail(email: String, password: String, isMailingAllowed: Boolean) = TODO()
        override suspend fun logout() = TODO()
        override suspend fun fetchUserData() = TODO()
        override suspend fun fetchAndSaveUserData() = TODO()
    }

    private val users = Users().also { it.user = user }
    /**
     * The executor runs each command at once and the trampoline scheduler runs results in place,
     * so observers get their results on the calling thread.
     */
    private val useCase = LoginSocialUseCase(
        object : ThreadExecutor { override fun execute(command: Runnable) = command.run() },
        object : PostExecutionThread { override val scheduler = Schedulers.trampoline() },
        users
    )

    @Test
    fun providerIsPickedByNameAndTheTokenIsPreferredOverTheCode() {
        // OK_Mobile resolves to id 4 and the token is used, so the code c is ignored; with no
        // token, VK_Mobile falls back to the code with id 3.
        useCase.buildObservable(LoginSocialParams("OK_Mobile", "t", "c")).test().await().assertValue(user)
        useCase.buildObservable(LoginSocialParams("VK_Mobile", null, "c")).test().await().assertValue(user)

        assertEquals(listOf("token 4 t", "code 3 c"), users.logins)
    }

    @Test
    fun unknownProviderOrNothingToLogInWithFailsWithoutLoggingIn() {
        // An unknown provider name fails before any login is tried, and so does a request with
        // neither token nor code.
        useCase.buildObservable(LoginSocialParams("FB_Mobile", "t", null)).test().await()
            .assertError { it.message == "login social: no provider id found" }
        useCase.buildObservable(LoginSocialParams("VK_Mobile", null, null)).test().await()
            .assertError { it.message == "login social: neither token nor code" }

        assertEquals(emptyList<String>(), users.logins)
    }

    @Test
    fun disposingTheUseCaseLeavesItReadyForTheNextExecute() {
        // Results go into a blocking queue with a timed poll, so a missing delivery fails the
        // assertion after five seconds instead of hanging.
        val results = LinkedBlockingQueue<UserDataModel>()
        val observer = {
            object : DisposableObserver<UserDataModel>() {
                override fun onNext(t: UserDataModel) { results.add(t) }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            }
        }

        useCase.execute(observer(), LoginSocialParams("VK_Mobile", "t", null))
        assertEquals(user, results.poll(5, TimeUnit.SECONDS))
        // After dispose, a second execute must still deliver, so disposing only ends the current
        // run.
        useCase.dispose()
        useCase.execute(observer(), LoginSocialParams("VK_Mobile", "t", null))
        assertEquals(user, results.poll(5, TimeUnit.SECONDS))
    }
}
