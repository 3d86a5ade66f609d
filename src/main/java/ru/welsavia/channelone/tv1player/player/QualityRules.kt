/*
 * Chooses one video variant for a requested quality level from a list of VideoProperties. The
 * setters store optional limits, and select() filters by them, sorts the rest by bitrate and picks
 * a variant by its position. getMaxBitrate() reports the effective bitrate cap on its own; force
 * capping takes priority over aesthete capping, which takes priority over the auto-quality limit.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties

class QualityRules {

    var maxResolution: Resolution? = null
        private set
    private var aestheteCappingBitrate: Int? = null
    private var forceCappingBitrate: Int? = null
    private var maxBitrateForAutoQuality = Int.MAX_VALUE

    data class Resolution(val height: Int, val width: Int)

    fun setMaxBitrateForAutoQuality(maxBitrate: Int) {
        maxBitrateForAutoQuality = maxBitrate
    }

    fun setMaxResolution(height: Int, width: Int) {
        this.maxResolution = Resolution(height, width)
    }

    fun setForceCappingBitrate(maxBitrate: Int?) {
        forceCappingBitrate = maxBitrate
    }

    fun setAestheteCappingBitrate(maxBitrate: Int?) {
        aestheteCappingBitrate = maxBitrate
    }

    /**
     * A null list gives an empty result. Null items and items over the caps are dropped, and the
     * rest are sorted from the highest bitrate down.
     */
    private fun filterByRules(videoProps: List<VideoProperties>?): List<VideoProperties> {
        if (videoProps == null) return emptyList()
        return videoProps.asSequence()
            .filterNotNull()
            .filter {
                // With no maxResolution set, every item passes; otherwise items wider than its
                // width are dropped.
                maxResolution?.let { resolution ->
                    it.width <= resolution.width
                } ?: true
            }
            .filter { forceCappingBitrate?.let { max -> it.bitrate <= max } ?: true }
            .sortedByDescending { it.bitrate }
            .toList()
    }

    fun getMaxBitrate(): Int {
        // For example, with no force cap and an aesthete cap of 2000, the result is 2000. With
        // neither cap set, it falls back to the auto limit, which starts at Int.MAX_VALUE.
        return forceCappingBitrate ?: aestheteCappingBitrate ?: maxBitrateForAutoQuality
    }

    fun select(quality: Quality, videoProps: List<VideoProperties>?): VideoProperties? {
        val list = filterByRules(videoProps)
        if (list.isEmpty()) return null
        val maxIndex = list.size - 1
        // The list is sorted from the highest bitrate down
        return when (quality) {
            // Indices are clamped to the last entry. With bitrates [3000, 1500], High gives 3000,
            // Middle gives 1500, and Low gives 1500 as well.
            Quality.High -> list.getOrNull(0.coerceAtMost(maxIndex))
            Quality.Middle -> list.getOrNull(1.coerceAtMost(maxIndex))
            Quality.Low -> list.getOrNull(2.coerceAtMost(maxIndex))
            else -> null
        }
    }
}
