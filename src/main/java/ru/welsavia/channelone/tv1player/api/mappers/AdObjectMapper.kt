package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.entries.AdObjectEntry
import ru.welsavia.channelone.tv1player.api.model.AdObject

/**
 * The ad this entry names, or null for an engine the player does not play or an entry with no
 * ad server URL.
 */
fun AdObjectEntry.toAdObject(): AdObject? = when (adsEngine) {
    // An empty server URL counts as missing and yields null, like a null one.
    AdObjectEntry.MODERN_ENGINE_TYPE -> adsServerUrl?.takeIf { it.isNotEmpty() }?.let { AdObject.Modern(it) }
    else -> null
}
