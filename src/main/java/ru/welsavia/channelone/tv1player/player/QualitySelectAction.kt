/*
 * Applies the chosen quality to the player and persists it to shared preferences.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.util.QualityUtils

internal class QualitySelectAction(
    private val valvoroTVPlayer: ValvoroTVPlayer,
    private val fragment: ValvoroTVPlayerFragment,
) : (Quality) -> Unit {
    override fun invoke(quality: Quality) {
        valvoroTVPlayer.quality = quality
        // If the fragment has no context, the quality still applies but is not saved.
        fragment.context?.let {
            QualityUtils.saveToSharedPreferences(it, quality)
        }
    }
}
