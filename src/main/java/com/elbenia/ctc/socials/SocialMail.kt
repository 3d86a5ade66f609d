/*
 * Signs a user in through the Mail.ru auth SDK and turns its outcome into calls on the inherited
 * callback. Login only starts the SDK flow from the activity. The SDK later delivers the result
 * through onActivityResult, which hands it to a fresh SDKResultCallback. That callback either
 * sends an analytics event and reports the access token, or reports an ERROR with the SDK's
 * readable message for the error code.
 */
package com.elbenia.ctc.socials

import android.app.Activity
import android.content.Intent
import android.webkit.CookieManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.AuthSuccess
import com.elbenia.ctc.analytics.Screen
import javax.inject.Inject
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.mail.auth.sdk.MailRuCallback
import ru.mail.auth.sdk.api.OAuthRequestErrorCodes
import ru.mail.auth.sdk.api.token.OAuthTokensResult

class SocialMail @Inject constructor(
    private val activity: Activity,
    private val analyticsManager: AnalyticsManager
) : SocialsBase() {

    override fun loginImpl() {
        MailRuAuthSdk.getInstance().startLogin(activity)
    }

    /**
     * Removes session and persistent WebView cookies, then flushes so the removal is written to
     * storage.
     */
    override fun logout() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookies(null)
        cookieManager.removeAllCookies {  }
        cookieManager.flush()
    }

    inner class SDKResultCallback : MailRuCallback<OAuthTokensResult, Int> {
        override fun onError(oAuthRequestError: Int) {
            callback?.onAuthError(Reason.ERROR, OAuthRequestErrorCodes.toReadableString(oAuthRequestError))
        }

        override fun onResult(oAuthToken: OAuthTokensResult) {
            analyticsManager.sendEvent(Screen.AUTH, AuthSuccess.MailAuthSuccess)
            callback?.onAuthSuccess(oAuthToken.accessToken)
        }
    }

    /**
     * Returns whether the SDK consumed this result, which SocialsManager uses to stop offering it
     * to other providers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        MailRuAuthSdk.getInstance().handleAuthResult(requestCode, resultCode, data, SDKResultCallback())
}
