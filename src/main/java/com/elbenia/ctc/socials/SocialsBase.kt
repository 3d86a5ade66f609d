package com.elbenia.ctc.socials

import android.content.Intent

/**
 * One social network's sign-in; its result comes back through the activity's result and goes to
 * [callback].
 */
abstract class SocialsBase {

    var callback: SocialAuthCallback? = null

    /**
     * Starts the network's sign-in. One that can't start on this device ends at once as an error.
     */
    fun login() {
        try {
            loginImpl()
        } catch (e: Exception) {
            callback?.onAuthError(Reason.ERROR, e.message)
        }
    }

    /**
     * May throw; login turns that into an error.
     */
    protected abstract fun loginImpl()

    abstract fun logout()

    /**
     * Whether the result was this network's.
     */
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
