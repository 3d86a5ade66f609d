package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.NoTokenException
import com.elbenia.ctc.data.api.SessionManager
import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import com.elbenia.ctc.domain.repository.UserRepository
import dagger.Lazy
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import pro.horovodovodo4ka.shu.ShuClient
import pro.horovodovodo4ka.shu.ShuRawResponse
import pro.horovodovodo4ka.shu.resource.ShuOperationException

/**
 * The API server for calls within the user's session: every call carries the access token and
 * the device's ids. When the server refuses the token, the token is refreshed and the call sent
 * again; when the refresh is refused too (or there is no session yet), the device logs in anew.
 */
class ApiSession(
    private val prefsHelper: PrefsHelper,
    private val sessionManager: SessionManager,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val userRepository: Lazy<UserRepository>
) : ShuClient() {

    companion object {
        /**
         * Only this status starts a renewal; every other refused call goes to the caller
         * unchanged.
         */
        private const val UNAUTHORIZED_STATUS_CODE = 401
    }

    /**
     * Marks the calls made while the session is being renewed, which are not renewed again.
     */
    private class Renewal : AbstractCoroutineContextElement(Renewal) {
        /**
         * The companion is the key that coroutineContext[Renewal] looks up, so any Renewal in the
         * context is found by it.
         */
        companion object Key : CoroutineContext.Key<Renewal>
    }

    /**
     * Serialises renewals so that calls refused together do not each refresh or log in on their
     * own.
     */
    private val renewal = Mutex()

    /**
     * Read on each access, so a change of API environment in the prefs applies to the next call.
     */
    override val baseUrl: String
        get() = prefsHelper.apiEnvironment.baseUrl

    override fun headers(): Map<String, String> {
        val headers = mutableMapOf(
            "X-Device-Id" to deviceInfoRepository.deviceId,
            "X-Application-Id" to deviceInfoRepository.applicationId
        )
        // With no session the header is left out; the server's 401 then leads to a device login in
        // shouldRetry.
        sessionManager.tokenInfo?.let { headers["Authorization"] = "Bearer ${it.accessToken}" }
        return headers
    }

    override suspend fun shouldRetry(response: ShuRawResponse): Boolean {
        // A 401 met during a renewal is not renewed again, so a refused renewal cannot recurse.
        if (response.httpStatusCode != UNAUTHORIZED_STATUS_CODE || coroutineContext[Renewal] != null) return false
        // Read before waiting for the lock: if the token has changed once the lock is held,
        // another call has already renewed it.
        val refusedToken = sessionManager.tokenInfo
        renewal.withLock {
            // Calls refused together renew the session once; the others only send again.
            if (sessionManager.tokenInfo == refusedToken) withContext(Renewal()) { renewSession() }
        }
        // True even when another call did the renewal, so this call is sent again with the newer
        // token; a failed renewal throws instead.
        return true
    }

    private suspend fun renewSession() {
        try {
            sessionManager.refreshToken()
        } catch (e: NoTokenException) {
            userRepository.get().loginDevice()
        } catch (e: ShuOperationException) {
            // With no server response the session is kept and the error goes up to the caller.
            if (e.rawResponse == null) throw e
            // Any server answer to the refresh drops the session before the device logs in anew.
            sessionManager.clearSessionInfo()
            userRepository.get().loginDevice()
        }
    }
}
