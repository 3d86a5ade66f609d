/*
 * Immutable bundle of ad playback options: quartile setting, midroll slot duration behaviour, a
 * URL-click callback and midroll skippability.
 */
package ru.welsavia.channelone.tv1player.player.model

import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour

internal class AdPlayerSettings(
    val adQuartile: AdQuartile,
    val midrollSlotDurationBehaviour: MidrollSlotDurationBehaviour,
    val onURLClick: (String) -> Unit,
    val isMidrollSkippable: Boolean
)
