/*
 * Implements the user repository by joining session login, profile fetching and local profile
 * storage. Each login path first signs in through SessionManager, then fetches the profile from
 * ApiSessionService, tags it with a LoginType, stores it and pushes it into flowListener. Logout
 * clears the session, the stored profile and the flow together. fetchAndSaveUserData() also tells
 * registered listeners on the main thread. AuthApi and email login refusals get an
 * ApiModelException cause that carries the HTTP status.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.SessionManager
import com.elbenia.ctc.data.api.calls.ApiAnonymousService
import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.api.calls.AuthApi
import com.elbenia.ctc.data.db.UserProfileStorageImpl
import com.elbenia.ctc.data.di.modules.ApiModelException
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.domain.models.SocialProvider
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.domain.repository.UserRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Scoped as a singleton, so every injection point shares one flowListener and one listeners list.
 */
@Singleton
class UserRepositoryImpl @Inject constructor(
    private val apiSessionService: ApiSessionService,
    private val sessionManager: SessionManager,
    private val userProfileStorage: UserProfileStorageImpl,
    private val apiAnonymousService: ApiAnonymousService,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val authApi: AuthApi
) : UserRepository {

    /**
     * Seeded once from storage when the singleton is built. Later saves and logout emit into it,
     * so its collectors see the current profile.
     */
    override val flowListener = MutableStateFlow(userProfileStorage.getUserData())
    /**
     * Only the public fetchAndSaveUserData() calls these listeners. Login saves and logout reach
     * observers only through flowListener.
     */
    override val listeners = mutableListOf<UserDataListener>()

    override suspend fun getProviders(): List<SocialProvider> = apiAnonymousService.getProviders()

    override suspend fun resetPassword(email: String) {
        // A refused reset surfaces as the same HttpException, now with an ApiModelException cause.
        withStatusCause { authApi.resetPassword(email) }
    }

    override fun getUserData(): UserDataModel? = userProfileStorage.getUserData()

    override suspend fun loginDevice(): UserDataModel {
        // The device id comes from DeviceInfoRepository. Errors here are not wrapped, so they
        // reach the caller with no ApiModelException cause.
        sessionManager.loginDevice(deviceInfoRepository.deviceId)
        return fetchAndSaveUserData(loginType = LoginType.ANONYMOUS)
    }

    override suspend fun loginEmail(email: String, password: String): UserDataModel {
        // If sign-in throws, no profile is fetched, and both storage and the flow keep their
        // previous values.
        withStatusCause { sessionManager.loginEmail(email, password) }
        return fetchAndSaveUserData(loginType = LoginType.EMAIL)
    }

    override suspend fun validateEmail(email: String) = sessionManager.validateEmail(email)

    override suspend fun registerEmail(email: String, password: String, isMailingAllowed: Boolean): UserDataModel {
        sessionManager.registerEmail(email, password, isMailingAllowed)
        return fetchAndSaveUserData(loginType = LoginType.EMAIL)
    }

    override suspend fun loginSocialToken(providerId: Int, tokenSocial: String): UserDataModel {
        sessionManager.loginSocialToken(providerId, tokenSocial)
        return fetchAndSaveUserData(loginType = LoginType.SOCIAL)
    }

    override suspend fun loginSocialCode(providerId: Int, codeSocial: String): UserDataModel {
        sessionManager.loginSocialCode(providerId, codeSocial)
        return fetchAndSaveUserData(loginType = LoginType.SOCIAL)
    }

    /**
     * Local session and profile are cleared even if the server logout throws.
     */
    override suspend fun logout() {
        try {
            apiSessionService.logout()
        } finally {
            sessionManager.clearSessionInfo()
            userProfileStorage.setUserData(null)
            // Emitting null lets collectors react to the signed-out state.
            flowListener.value = null
        }
    }

    override suspend fun fetchUserData(): UserDataModel {
        // Tagged with the stored login type and never saved, unlike fetchAndSaveUserData.
        val loginType = userProfileStorage.getUserData()?.loginType ?: LoginType.ANONYMOUS
        // Example: if the stored profile says SOCIAL, the fresh profile is tagged SOCIAL. If
        // nothing is stored, it is tagged ANONYMOUS.
        return apiSessionService.getUserData().userData.toModel(loginType)
    }

    private suspend fun fetchAndSaveUserData(loginType: LoginType): UserDataModel {
        // The caller supplies the login type because, right after a login, storage may still hold
        // the previous session's profile.
        return apiSessionService.getUserData().userData.toModel(loginType)
            .also { userData ->
                userProfileStorage.setUserData(userData)
                // This runs after the storage write, so a collector that reads getUserData() gets
                // the same profile.
                flowListener.value = userData
            }
    }

    override suspend fun fetchAndSaveUserData(): UserDataModel {
        // The stored type is kept across a refresh. With no stored profile, the refresh falls back
        // to ANONYMOUS.
        val loginType = userProfileStorage.getUserData()?.loginType ?: LoginType.ANONYMOUS
        return fetchAndSaveUserData(loginType).also { userData ->
            // Listeners are notified on the main thread
            withContext(Dispatchers.Main.immediate) {
                listeners.forEach { it.onUserDataChanged(userData = userData) }
            }
        }
    }

    /**
     * AuthApi's refusals come as HttpException; the screens read the status from its
     * ApiModelException cause.
     */
    private inline fun <T> withStatusCause(call: () -> T): T = try {
        call()
    } catch (e: HttpException) {
        // The original exception is rethrown, so callers still catch HttpException and read the
        // status from its cause.
        throw e.apply { initCause(ApiModelException(code(), message())) }
    }
}
