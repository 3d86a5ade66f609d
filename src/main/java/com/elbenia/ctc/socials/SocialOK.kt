/*
 * Signs a user in through the Odnoklassniki SDK. The SDK instance is created once per object from
 * the app id and public key string resources. Login requests authorization with the redirect URL
 * and two permission names. The result comes back through onActivityResult, where a listener maps
 * the returned JSON, a cancellation or a failure onto the inherited callback.
 */
package com.elbenia.ctc.socials

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elbenia.ctc.app.R
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import ru.ok.android.sdk.ContextOkListener
import ru.ok.android.sdk.Odnoklassniki
import ru.ok.android.sdk.util.OkAuthType

class SocialOK @Inject constructor(
    private val activity: Activity
) : SocialsBase() {

    private val ok = Odnoklassniki.createInstance(
        activity,
        activity.getString(R.string.ok_app_id),
        activity.getString(R.string.ok_public_key))

    override fun loginImpl() {
        ok.requestAuthorization(
            activity,
            activity.getString(R.string.ok_redirect_url),
            OkAuthType.ANY,
            "VALUABLE_ACCESS",
            "LONG_ACCESS_TOKEN")
    }

    override fun logout() {
        ok.clearTokens()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // If the JSON lacks "access_token", the resulting JSONException is reported as an ERROR
        // rather than thrown. The second lambda reports CANCEL and the third reports ERROR, each
        // passing the SDK's message.
        val listener = ContextOkListener(activity, { _: Context, json: JSONObject ->
            try {
                callback?.onAuthSuccess(json.getString("access_token"))
            } catch (e: JSONException) {
                callback?.onAuthError(Reason.ERROR, "JSONException: ${e.message}")
            }
        }, { _: Context, error: String? ->
            callback?.onAuthError(Reason.CANCEL, error)
        }, { _: Context, error: String? ->
            callback?.onAuthError(Reason.ERROR, error)
        })
        // The returned Boolean tells SocialsManager whether this SDK handled the result.
        return Odnoklassniki
            .of(activity)
            .onAuthActivityResult(requestCode, resultCode, data, listener)
    }
}
