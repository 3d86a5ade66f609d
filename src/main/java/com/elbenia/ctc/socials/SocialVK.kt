/*
 * Signs a user in through the VK SDK, asking for the email and offline scopes. The SDK returns its
 * outcome through onActivityResult. On success the callback reports the access token. It reports
 * CANCEL when the user cancelled, and ERROR with the numeric code for any other failure.
 */
package com.elbenia.ctc.socials

import android.app.Activity
import android.content.Intent
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope
import javax.inject.Inject

class SocialVK @Inject constructor(
    private val activity: Activity
) : SocialsBase() {

    override fun loginImpl() {
        VK.login(activity, listOf(
            VKScope.EMAIL,
            VKScope.OFFLINE
        ))
    }

    override fun logout() {
        VK.logout()
    }

    /**
     * The result tells SocialsManager whether VK consumed this activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        VK.onActivityResult(requestCode, resultCode, data, object : VKAuthCallback {
            override fun onLogin(token: VKAccessToken) {
                callback?.onAuthSuccess(token.accessToken)
            }

            override fun onLoginFailed(errorCode: Int) {
                if(errorCode == VKAuthCallback.AUTH_CANCELED) {
                    callback?.onAuthError(Reason.CANCEL)
                } else {
                    callback?.onAuthError(Reason.ERROR, "error code: $errorCode")
                }
            }
        })
}
