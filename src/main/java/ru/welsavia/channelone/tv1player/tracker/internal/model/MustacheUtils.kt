package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.content.Context
import android.os.Build
import java.util.TimeZone
import java.util.UUID
import kotlin.random.Random
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.AdvertisingIdHelper
import ru.welsavia.channelone.tv1player.util.DeviceChecker

/**
 * The values the tracking and API URLs take from the device, the app and the clock.
 */
internal object MustacheUtils {

    /**
     * Changing this file or key name loses the stored user id, and a new one is made.
     */
    private const val PREFERENCES = "valvoro_tracking"
    private const val KEY_USER_ID = "user_id"

    val sdkVersion: String get() = Build.VERSION.SDK_INT.toString()
    /**
     * "14.1" gives "14"; an empty release gives "".
     */
    val osVersionMajor: String get() = Build.VERSION.RELEASE.orEmpty().substringBefore('.')
    /**
     * "11.0.3" gives "0", and "14" with no dot gives "0".
     */
    val osVersionMinor: String get() = Build.VERSION.RELEASE.orEmpty().split('.').getOrElse(1) { "0" }
    val deviceVendor: String get() = Build.MANUFACTURER.orEmpty()
    val deviceModel: String get() = Build.MODEL.orEmpty()

    /** The device's offset from UTC now, in minutes. */
    val timeZoneOffset: String
        get() = (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000).toString()

    /** One id per run of the app. */
    val sId: String = UUID.randomUUID().toString()

    /** One id per install of the app, kept in its preferences. */
    val userId: String by lazy {
        // Without an SDK instance the id is not stored. Because of lazy, it still holds for this
        // run.
        val preferences = ValvoroSDK.getInstance()?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            ?: return@lazy UUID.randomUUID().toString()
        // The first read on an install stores a new id; apply() writes it in the background.
        preferences.getString(KEY_USER_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_USER_ID, it).apply() }
    }

    val applicationID: String get() = ValvoroSDK.getInstance()?.packageName.orEmpty()
    val deviceType: String get() = if (DeviceChecker.isTvMode) "tv" else "mobile"

    /** The device type as the audience counter numbers it: 1 a phone or tablet, 5 a TV. */
    val tnsDeviceType: String get() = if (DeviceChecker.isTvMode) "5" else "1"
    val eventType: String get() = "live"
    /**
     * Seconds since the epoch. The next line gives milliseconds.
     */
    val currentUserTime: String get() = (System.currentTimeMillis() / 1000).toString()
    val currentUserTimeMsec: String get() = System.currentTimeMillis().toString()
    val advId: String? get() = AdvertisingIdHelper.getInstance().advertisingId
    /**
     * The upper bound is exclusive, so the range is 0..4294967295. It is a Long because it does
     * not fit an Int.
     */
    val randomU32Int: Long get() = Random.nextLong(0, 1L shl 32)

    /** Each {{INSTANT_RAND_U32INT_UNI}} of [url] gets a random number of its own. */
    fun replaceUniRandomMustaches(url: String): String {
        var result = url
        // replaceFirst gives each occurrence its own number. The loop ends because the digits put
        // in hold no mustache.
        while (result.contains(Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey, ignoreCase = true)) {
            result = result.replaceFirst(Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey, randomU32Int.toString(), true)
        }
        return result
    }
}
