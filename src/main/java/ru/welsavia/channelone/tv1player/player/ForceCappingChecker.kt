/*
 * Polls the forced-capping config in a loop until the scope is cancelled, and passes each fetched
 * max bitrate to the fragment's player.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import ru.welsavia.channelone.tv1player.util.CappingUtils

/**
 * Force Capping check.
 */
internal suspend fun forceCappingCheck(
    scope: CoroutineScope,
    forcedCappingConfigUrl: String,
    fragment: ValvoroTVPlayerFragment,
    forcedCappingConfigReloadAfterMsec: Long,
) {
    while (scope.isActive) {
        val cappingResult = CappingUtils.fetchForceCapping(forcedCappingConfigUrl)

        // Any result other than Config leaves the current cap unchanged until the next poll.
        if (cappingResult is CappingUtils.ForceCappingResult.Config) {
            fragment.valvoroTVPlayer?.setForceCappingBitrate(cappingResult.forcedCappingMaxBitrateKbps)
        }

        delay(forcedCappingConfigReloadAfterMsec)
    }
}
