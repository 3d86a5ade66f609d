package ru.lorveren.horus

import android.content.Context
import android.os.Build
import java.util.UUID

/**
 * The parameters sent with every event that asks for them: the device, the app, this run's
 * session and the time the event was reported.
 */
class ParametersHelper(private val context: Context) {

    /**
     * Made once per instance, so every event of this run shares one session id.
     */
    private val sessionId = UUID.randomUUID().toString()

    /**
     * Read on first use; an app with no versionName sends an empty string.
     */
    private val appVersion: String by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    /**
     * Built anew on each call, so TIMESTAMP is the time of this call.
     */
    fun getCommonParamsMap(): Map<EventParameter, Any> = mapOf(
        EventParameter.PLATFORM to "android",
        EventParameter.OS_VERSION to Build.VERSION.RELEASE,
        EventParameter.DEVICE_MODEL to Build.MODEL,
        EventParameter.APP_VERSION to appVersion,
        EventParameter.SESSION_ID to sessionId,
        EventParameter.TIMESTAMP to System.currentTimeMillis()
    )
}
