package ru.welsavia.channelone.tv1player.util

import java.util.UUID

/**
 * generateErrorCode gives the first 8 hex digits of a random UUID in upper case, e.g. "3F2A9C01".
 */
object IdHelper {

    /**
     * A short code that names one error both in the tracking call and on the error dialog.
     */
    fun generateErrorCode(): String = UUID.randomUUID().toString().substring(0, 8).uppercase()
}
