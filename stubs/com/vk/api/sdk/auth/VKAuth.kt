// Stand-in for the VK SDK's sign-in types (com.vk.api.sdk.auth), which the registry does not
// serve: the token, the callback and the scopes that the app's SocialVK names.
package com.vk.api.sdk.auth

class VKAccessToken(val accessToken: String)

interface VKAuthCallback {
    fun onLogin(token: VKAccessToken)

    fun onLoginFailed(errorCode: Int)

    companion object {
        const val AUTH_CANCELED = 1
    }
}

enum class VKScope {
    EMAIL,
    OFFLINE
}
