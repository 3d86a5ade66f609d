package ru.welsavia.channelone.tv1player.util

import java.util.Locale

object TimeUtils {

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from an hour on; a negative time shows as 0:00.
     */
    @JvmStatic
    fun getFormattedTime(milliseconds: Int): String {
        // Integer division drops the milliseconds. 3 725 000 gives "1:02:05" and 65 000 gives
        // "1:05".
        val seconds = milliseconds.coerceAtLeast(0) / 1000
        val hours = seconds / 3600
        return if (hours > 0) {
            // Minutes wrap at 60 only here. Below an hour they run up to 59.
            String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
