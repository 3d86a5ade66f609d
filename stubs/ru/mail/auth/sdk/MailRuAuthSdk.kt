// Stand-in for the Mail.ru sign-in SDK (ru.mail.auth.sdk), which the registry does not serve: the
// members that the app's SocialMail calls. No Mail.ru sign-in page can be had here, so a sign-in
// can't start: startLogin throws, and the app reports that sign-in as failed. Nobody is ever
// signed in.
package ru.mail.auth.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import ru.mail.auth.sdk.api.token.OAuthTokensResult

class MailRuAuthSdk private constructor() {

    fun startLogin(activity: Activity) {
        throw IllegalStateException("Mail.ru sign-in is not available on this device")
    }

    /**
     * No sign-in was started, so no result is Mail.ru's.
     */
    fun handleAuthResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: MailRuCallback<OAuthTokensResult, Int>
    ): Boolean = false

    companion object {
        private val instance = MailRuAuthSdk()

        @JvmStatic
        fun getInstance() = instance

        /**
         * Started by the application; there is nothing to set up without a sign-in page.
         */
        @JvmStatic
        fun initialize(context: Context) {}
    }
}

interface MailRuCallback<R, E> {
    fun onResult(result: R)

    fun onError(error: E)
}
