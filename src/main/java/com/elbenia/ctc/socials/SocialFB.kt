/*
 * Drives Facebook sign-in for SocialsBase. loginImpl starts a login that asks for email and public
 * profile read permissions. The SDK reports back through one callback, registered when the object
 * is built, which passes cancel, error or the access token string on to the nullable callback
 * field. The host activity must route its results into onActivityResult, or that callback never
 * fires.
 */
package com.elbenia.ctc.socials

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import javax.inject.Inject

class SocialFB @Inject constructor(private val activity: Activity) : SocialsBase() {

    /**
     * Each instance has its own manager, and the callback registered in init only hears results
     * that are fed into this manager.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun loginImpl() {
        LoginManager.getInstance()
            .logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }

    init {
        LoginManager.getInstance()
            .registerCallback(callbackManager, object :
                FacebookCallback<LoginResult> {
                override fun onCancel() {
                    // With no callback set, the outcome is silently dropped; the same holds for
                    // error and success.
                    callback?.onAuthError(Reason.CANCEL)
                }

                override fun onError(error: FacebookException) {
                    callback?.onAuthError(Reason.ERROR, error.message)
                }

                override fun onSuccess(result: LoginResult) {
                    callback?.onAuthSuccess(result.accessToken.token)
                }
            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        callbackManager.onActivityResult(requestCode, resultCode, data)
}
