/*
 * Gives the app suspend functions for the calls that need no session, each over one injected RPC
 * or resource. The RPC methods wrap their arguments in a request model, such as a device id in
 * DeviceRequest, and return what callOrThrow yields. The two resource methods read once and unwrap
 * the result with getOrThrow. All of them must be called from a coroutine.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.AuthSocialCodeRequest
import com.elbenia.ctc.data.api.models.auth.AuthSocialRequest
import com.elbenia.ctc.data.api.models.auth.DeviceRequest
import com.elbenia.ctc.data.api.models.auth.ResetPasswordRequest
import com.elbenia.ctc.data.api.models.auth.TokenResponse
import com.elbenia.ctc.data.api.models.settings.SettingsResponse
import com.elbenia.ctc.domain.models.AccessRefreshTokensInfo
import com.elbenia.ctc.domain.models.LoginResponse
import com.elbenia.ctc.domain.models.SocialProvider
import javax.inject.Inject
import pro.horovodovodo4ka.shu.getOrThrow
import pro.horovodovodo4ka.shu.resource.operations.read

/**
 * Calls made without a session.
 */
class ApiAnonymousService @Inject constructor(
    private val registerDeviceRpc: RegisterDeviceRpc,
    private val loginDeviceRpc: LoginDeviceRpc,
    private val loginSocialTokenRpc: LoginSocialTokenRpc,
    private val loginSocialCodeRpc: LoginSocialCodeRpc,
    private val providersResource: ProvidersResource,
    private val refreshTokenRpc: RefreshTokenRpc,
    private val settingsResource: SettingsResource,
    private val resetPasswordRpc: ResetPasswordRpc
) {

    suspend fun registerDevice(deviceId: String): LoginResponse = registerDeviceRpc.callOrThrow(DeviceRequest(deviceId))

    suspend fun loginDevice(deviceId: String): LoginResponse = loginDeviceRpc.callOrThrow(DeviceRequest(deviceId))

    suspend fun loginSocialToken(providerId: Int, tokenSocial: String): LoginResponse =
        loginSocialTokenRpc.callOrThrow(AuthSocialRequest(providerId, tokenSocial))

    suspend fun loginSocialCode(providerId: Int, codeSocial: String): LoginResponse =
        loginSocialCodeRpc.callOrThrow(AuthSocialCodeRequest(providerId, codeSocial))

    /**
     * The read result is unwrapped and then its value's data field is taken, so the caller gets
     * the list itself rather than the response around it.
     */
    suspend fun getProviders(): List<SocialProvider> = providersResource.read().getOrThrow().value.data

    /**
     * Both tokens go into one request, the access token first and the refresh token second, by
     * position in AccessRefreshTokensInfo.
     */
    suspend fun refreshToken(accessToken: String, refreshToken: String): TokenResponse =
        refreshTokenRpc.callOrThrow(AccessRefreshTokensInfo(accessToken, refreshToken))

    /**
     * Unlike getProviders, this returns the whole settings response.
     */
    suspend fun getSettings(): SettingsResponse = settingsResource.read().getOrThrow().value

    suspend fun resetPassword(email: String) = resetPasswordRpc.callOrThrow(ResetPasswordRequest(email))
}
