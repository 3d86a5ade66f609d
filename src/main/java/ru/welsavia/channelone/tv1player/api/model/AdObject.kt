package ru.welsavia.channelone.tv1player.api.model

/**
 * One ad of a slot, as the ads API or the remote config names it.
 */
sealed class AdObject {
    /** A VAST ad asked for at [adServerUrl]. */
    data class Modern(val adServerUrl: String) : AdObject()
}
