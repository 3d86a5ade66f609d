/*
 * Logs a user in by device, email or social token through the session manager, then fetches their
 * data from the session API, tags it with a login type and saves it to profile storage, from which
 * the userData getter reads. Every login and registration goes through saveSessionUserData, and
 * fetchAndSaveUserData also notifies the registered listeners on the main dispatcher. Logout
 * clears both the session and the stored profile.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.SessionManager
import com.elbenia.ctc.data.api.calls.ApiAnonymousService
import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.db.UserProfileStorageImpl
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.domain.models.SocialProvider
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.domain.repository.UserRepository2

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class UserRepository2Impl @Inject constructor(
    private val apiSessionService: ApiSessionService,
    private val sessionManager: SessionManager,
    private val userProfileStorage: UserProfileStorageImpl,
    private val apiAnonymousService: ApiAnonymousService,
    private val deviceInfoRepository: DeviceInfoRepository,
) : UserRepository2 {

    /**
     * Listeners are only called from fetchAndSaveUserData, not from any login, registration or
     * logout method.
     */
    override val listeners = mutableListOf<UserDataListener>()
    /**
     * Starts with whatever profile storage holds when the singleton is built, which may be null.
     */
    override val listener2 = MutableStateFlow(userProfileStorage.getUserData())

    /**
     * Fetches, maps and stores in one step; the caller chooses the login type attached to the
     * model.
     */
    private suspend fun saveSessionUserData(loginType: LoginType): UserDataModel {
        val userData =
            apiSessionService.getUserData().userData.toModel(loginType).also { model ->
                userProfileStorage.setUserData(model)
            }

        return userData
    }

    override suspend fun fetchAndSaveUserData(): UserDataModel {
        // Keeps the stored login type on refresh, falling back to ANONYMOUS when nothing is
        // stored.
        return saveSessionUserData(
            userProfileStorage.getUserData()?.loginType ?: LoginType.ANONYMOUS,
        ).also { userData ->
            withContext(Dispatchers.Main.immediate) {
                listeners.forEach { listener -> listener.onUserDataChanged(userData) }
            }
        }
    }

    override suspend fun fetchUserData(): UserDataModel {
        // Unlike fetchAndSaveUserData, the result is always tagged EMAIL and is neither stored nor
        // sent to listeners.
        return apiSessionService.getUserData().userData.toModel(LoginType.EMAIL)
    }

    override val userData: UserDataModel? get() = userProfileStorage.getUserData()

    override suspend fun getProviders(): List<SocialProvider> {
        return apiAnonymousService.getProviders()
    }

    override suspend fun loginDevice(): UserDataModel {
        // The session login runs first, so the user-data request that follows is made under the
        // new session.
        sessionManager.loginDevice(deviceInfoRepository.deviceId)
        return saveSessionUserData(
            loginType = LoginType.ANONYMOUS,
        )
    }

    override suspend fun loginEmail(email: String, password: String): UserDataModel {
        sessionManager.loginEmail(email, password)

        return saveSessionUserData(
            loginType = LoginType.EMAIL,
        )
    }

    override suspend fun loginSocial(providerId: Int, tokenSocial: String): UserDataModel {
        sessionManager.loginSocialToken(providerId, tokenSocial)

        return saveSessionUserData(
            loginType = LoginType.SOCIAL,
        )
    }

    override suspend fun logout() {
        // The server logout runs first; the local session and stored profile are cleared even if
        // it throws.
        try {
            apiSessionService.logout()
        } finally {
            sessionManager.clearSessionInfo()
            userProfileStorage.setUserData(null)
        }
    }

    override suspend fun registerEmail(email: String, password: String): UserDataModel {
        // Registration always sends isMailingAllowed = false and saves the profile as an EMAIL
        // login.
        sessionManager.registerEmail(email, password, isMailingAllowed = false)

        return saveSessionUserData(
            loginType = LoginType.EMAIL,
        )
    }

    override suspend fun resetPassword(email: String) {
        apiAnonymousService.resetPassword(email)
    }
}
