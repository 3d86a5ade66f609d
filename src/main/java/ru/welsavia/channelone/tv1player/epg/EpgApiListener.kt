package ru.welsavia.channelone.tv1player.epg

/**
 * Hears of the guide's calls that failed or answered with what can't be read.
 */
interface EpgApiListener {
    /**
     * httpErrorCode is 0 when no answer came at all; e then holds the cause.
     */
    fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable?)
    fun onEpgApiParseResponseError(apiUrl: String, e: Throwable?)
}
