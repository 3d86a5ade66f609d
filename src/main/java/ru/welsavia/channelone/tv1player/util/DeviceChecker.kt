package ru.welsavia.channelone.tv1player.util

/**
 * Whether the SDK runs as a TV player; the tracking URLs tell the device type from it.
 */
object DeviceChecker {

    /**
     * False until setTvModeEnabled. The tracking values read it on every call.
     */
    var isTvMode = false
        private set

    fun setTvModeEnabled(isEnabled: Boolean) {
        isTvMode = isEnabled
    }
}
