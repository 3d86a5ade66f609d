package ru.welsavia.channelone.tv1player.util

import java.net.NetworkInterface

/**
 * Holds the MAC address of the device's Wi-Fi interface as "aa:bb:…", or an empty string where
 * the system does not tell it.
 */
class MacAddressHelper private constructor() {

    /**
     * Empty until setupMacAddressString runs.
     */
    var macAddress: String = ""
        private set

    fun setupMacAddressString() {
        macAddress = try {
            // Only "wlan0" counts. No such interface, no hardware address or any exception gives
            // "". Bytes 0xA4 0x5E give "a4:5e".
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
                ?.hardwareAddress
                ?.joinToString(":") { "%02x".format(it) }
                .orEmpty()
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        private val instance = MacAddressHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
