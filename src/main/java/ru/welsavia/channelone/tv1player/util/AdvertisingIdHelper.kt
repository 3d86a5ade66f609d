package ru.welsavia.channelone.tv1player.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.concurrent.thread

/**
 * Holds the device's advertising id for the tracking URLs; it is read once, off the main thread,
 * and stays null where Google Play services give none or the user limited ad tracking.
 */
class AdvertisingIdHelper private constructor() {

    /**
     * Written by the worker thread and read from others, hence volatile.
     */
    @Volatile
    var advertisingId: String? = null
        private set

    fun setupAdvertisingString(context: Context) {
        // The lookup blocks, so it runs off the main thread. Until it ends, the id reads as null.
        thread(name = "AdvertisingIdHelper") {
            advertisingId = try {
                // With limited ad tracking the id stays null.
                AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id
            } catch (e: Exception) {
                // Any failure, such as missing Play services, leaves the id null.
                Loggi.w("ADVERTISING_ID", "No advertising id: ${e.message}")
                null
            }
        }
    }

    companion object {
        private val instance = AdvertisingIdHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
