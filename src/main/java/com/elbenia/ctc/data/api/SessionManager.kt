/*
 * Authenticates against the API through email, device and social-login calls, and keeps the
 * resulting access and refresh tokens in the token repository, which also holds the
 * progress-service player token. Each login stores the tokens before returning its response.
 * refreshToken and loginBeholder need a stored token and throw NoTokenException without one. A 409
 * response is treated as a known outcome: the email check reports false, and device registration
 * falls back to device login. clearSessionInfo delegates to the repository's clear.
 */
package com.elbenia.ctc.data.api

import com.elbenia.ctc.data.api.calls.ApiAnonymousService
import com.elbenia.ctc.data.api.calls.AuthApi
import com.elbenia.ctc.data.api.calls.SimpleRequestService
import com.elbenia.ctc.data.api.models.auth.EmailPasswordInfo
import com.elbenia.ctc.data.api.models.auth.RegisterEmailRequest
import com.elbenia.ctc.domain.models.AccessRefreshTokensInfo
import com.elbenia.ctc.domain.models.AuthResponse
import com.elbenia.ctc.domain.models.LoginResponse
import com.elbenia.ctc.domain.repository.TokenRepository
import javax.inject.Inject
import javax.inject.Singleton
import pro.horovodovodo4ka.shu.resource.ShuOperationException

@Singleton
class SessionManager @Inject constructor(
    private val apiAnonymousService: ApiAnonymousService,
    private val tokenRepository: TokenRepository,
    private val authApi: AuthApi,
    private val simpleRequestService: SimpleRequestService
) {

    companion object {
        /**
         * HTTP 409 Conflict, compared against the raw response status of a failed call.
         */
        private const val CONFLICT_STATUS_CODE = 409
    }

    val tokenInfo: AccessRefreshTokensInfo?
        get() = tokenRepository.tokenInfo

    val beholderToken: String?
        get() = tokenRepository.beholderToken

    /*
    * Login by email
    *
    * */
    suspend fun loginEmail(email: String, password: String): AuthResponse {
        authApi.loginEmail(EmailPasswordInfo(email, password)).also {
            // The also block returns from the function, so the stored response is the result; a
            // failing call throws before any token is stored.
            return saveTokenAndReturnResponse(it)
        }
    }

    /*
    * Check if user with specified email exist
    *
    * */
    suspend fun validateEmail(email: String): Boolean {
        try {
            authApi.validateEmail(email).also {
                return it.data.emailExist
            }
        } catch (e: ShuOperationException) {
            // A 409 from the email check yields false instead of an error; any other failure, or a
            // missing raw response, is rethrown.
            if (e.rawResponse?.httpStatusCode == CONFLICT_STATUS_CODE) {
                return false
            }

            throw e
        }
    }

    /*
    * Register new user using email
    *
    * */
    suspend fun registerEmail(email: String, password: String, isMailingAllowed: Boolean): AuthResponse {
        authApi.registerEmail(RegisterEmailRequest(email, password, isMailingAllowed)).also {
            return saveTokenAndReturnResponse(it)
        }
    }

    /*
    * Register new device
    * If device already exist receives token info
    *
    * */
    suspend fun loginDevice(deviceId: String): LoginResponse {
        try {
            apiAnonymousService.registerDevice(deviceId).also {
                return saveTokenAndReturnResponse(it)
            }
        } catch (e: ShuOperationException) {
            // A registration that conflicts with an existing device switches to logging that
            // device in; if the fallback call fails, its own exception propagates.
            if (e.rawResponse?.httpStatusCode == CONFLICT_STATUS_CODE) {
                apiAnonymousService.loginDevice(deviceId).also {
                    return saveTokenAndReturnResponse(it)
                }
            }

            throw e
        }
    }

    /*
    * Login using social oauth token
    *
    * */
    suspend fun loginSocialToken(providerId: Int, tokenSocial: String): LoginResponse {
        apiAnonymousService.loginSocialToken(providerId, tokenSocial).also {
            return saveTokenAndReturnResponse(it)
        }
    }

    /*
    * Login using social oauth code
    *
    * */
    suspend fun loginSocialCode(providerId: Int, codeSocial: String): LoginResponse {
        apiAnonymousService.loginSocialCode(providerId, codeSocial).also {
            return saveTokenAndReturnResponse(it)
        }
    }

    /*
    * Refresh current access token using refresh token
    *
    * */
    suspend fun refreshToken() {
        // A local copy, so both tokens come from one read of the repository.
        val tokenInfo = tokenInfo ?: throw NoTokenException("Trying to refresh token when there is no token available")

        apiAnonymousService.refreshToken(tokenInfo.accessToken, tokenInfo.refreshToken).also {
            // Only the new auth data replaces the stored tokens; nothing is returned.
            tokenRepository.tokenInfo = it.data.auth
        }
    }

    /*
    * Login to the progress service (beholder) at url with the session's access token; its player
    * token is kept for the progress calls
    *
    * */
    suspend fun loginBeholder(url: String): String {
        val tokenInfo = tokenInfo ?: throw NoTokenException("Trying to login to beholder when there is no token available")

        // The player token is stored as a side effect and also returned to the caller.
        return simpleRequestService.loginBeholder(url, tokenInfo.accessToken).data.attributes.player_token.also {
            tokenRepository.beholderToken = it
        }
    }

    /*
    * Clear saved session info
    *
    * */
    fun clearSessionInfo() {
        tokenRepository.clear()
    }

    /**
     * Overload for LoginResponse, whose auth data is stored as it is.
     */
    private fun saveTokenAndReturnResponse(response: LoginResponse): LoginResponse {
        tokenRepository.tokenInfo = response.data.auth

        return response
    }

    private fun saveTokenAndReturnResponse(response: AuthResponse): AuthResponse {
        // AuthResponse's auth data is copied into a new AccessRefreshTokensInfo that holds only
        // the access and refresh tokens.
        tokenRepository.tokenInfo = AccessRefreshTokensInfo(
            response.data.auth.accessToken,
            response.data.auth.refreshToken
        )

        return response
    }

}
