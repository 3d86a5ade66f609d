// Stand-in for the VK SDK's sign-in (com.vk.api.sdk), which the registry does not serve: the
// members that the app's SocialVK calls. No VK app or sign-in page can be had here, so a sign-in
// can't start: login throws, and the app reports that sign-in as failed. Nobody is ever signed in.
package com.vk.api.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope

object VK {

    /**
     * Started by the application; there is nothing to set up without a VK app.
     */
    fun initialize(context: Context) {}

    fun login(activity: Activity, scopes: Collection<VKScope>) {
        throw IllegalStateException("VK sign-in is not available on this device")
    }

    /**
     * Nothing to clear; VK's logout drops the saved token.
     */
    fun logout() {}

    /**
     * No sign-in was started, so no result is VK's.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: VKAuthCallback): Boolean = false
}
