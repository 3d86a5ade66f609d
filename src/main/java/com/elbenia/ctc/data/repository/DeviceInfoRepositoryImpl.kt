package com.elbenia.ctc.data.repository

import android.content.Context
import android.provider.Settings
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.net.NetworkInterface
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Identifiers of this device and install. The advertising id is fetched once in the background
 * (Google Play services may be missing) and is empty until then.
 */
class DeviceInfoRepositoryImpl(private val context: Context) : DeviceInfoRepository {

    @Volatile
    private var advertisingIdValue = ""

    init {
        // The thread is a daemon, so the lookup never keeps the process alive. Any exception
        // leaves the id empty.
        thread(isDaemon = true) {
            advertisingIdValue = try {
                // A null id is stored as empty, so advertisingId never returns null.
                AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * The Android id; where the system gives none, an id made once for this install.
     */
    override val deviceId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: installId()
    }

    /**
     * The Wi-Fi MAC address, where the system still shows it.
     */
    override val macAddress: String?
        get() = try {
            // Each byte becomes two upper-case hex digits, e.g. bytes 0x0A, 0xB1 give "0A:B1". The
            // result is null when there is no wlan0 interface or it has no address.
            NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02X".format(it) }
        } catch (e: Exception) {
            null
        }

    override val advertisingId: String
        get() = advertisingIdValue

    override val applicationId: String
        get() = context.packageName

    /**
     * The UUID is saved on first use and read back afterwards, so this fallback stays the same
     * across launches.
     */
    private fun installId(): String {
        val preferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE)
        return preferences.getString("installId", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("installId", it).apply() }
    }
}
