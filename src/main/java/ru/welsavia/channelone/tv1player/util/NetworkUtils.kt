package ru.welsavia.channelone.tv1player.util

import android.net.wifi.WifiManager
import java.net.InetAddress

object NetworkUtils {

    /**
     * The device's IPv4 address on the Wi-Fi network, or null when it has none.
     */
    @Suppress("DEPRECATION")
    fun getDeviceIpAddress(wifi: WifiManager): String? {
        // A missing connection info or an address of 0 means no Wi-Fi address.
        val ip = wifi.connectionInfo?.ipAddress ?: return null
        if (ip == 0) return null
        val bytes = byteArrayOf(ip.toByte(), (ip shr 8).toByte(), (ip shr 16).toByte(), (ip shr 24).toByte())
        return InetAddress.getByAddress(bytes).hostAddress
    }
}
