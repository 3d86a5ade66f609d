/*
 * Sorts an ExoPlayer Format into a Quality tier by bitrate, keeping its height and width.
 */
package ru.welsavia.channelone.tv1player.mappers

import com.google.android.exoplayer2.Format

import ru.welsavia.channelone.tv1player.entities.Quality

fun Format.toQuality(): Quality {
    return when {
        // An unknown bitrate (Format.NO_VALUE, -1) also lands in Low.
        bitrate <= 614400 -> Quality.Low(height, width, bitrate)
        // Bounds are inclusive: 614401 and 1228800 are Middle, and 1228801 is High.
        bitrate in 614401..1228800 -> Quality.Middle(height, width, bitrate)
        else -> Quality.High(height, width, bitrate)
    }
}
