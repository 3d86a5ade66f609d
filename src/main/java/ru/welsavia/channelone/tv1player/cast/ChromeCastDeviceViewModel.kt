package ru.welsavia.channelone.tv1player.cast

import java.io.Serializable

/**
 * A cast device as the device list shows it.
 */
class ChromeCastDeviceViewModel(
    @JvmField val name: String,
    @JvmField val title: String,
    @JvmField val address: String
) : Serializable
