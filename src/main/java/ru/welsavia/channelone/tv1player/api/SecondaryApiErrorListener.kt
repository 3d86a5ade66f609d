package ru.welsavia.channelone.tv1player.api

/**
 * Hears of the API calls that failed (an HTTP error code, or no answer) or answered with what
 * can't be read; the tracker reports them.
 */
interface SecondaryApiErrorListener {
    /**
     * e is the cause where there is one; apiUrl may be null.
     */
    fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?)
    fun onParseResponseError(apiUrl: String?, e: Throwable?)

    companion object {
        // Ignores every error, for callers that report none.
        val Empty: SecondaryApiErrorListener = object : SecondaryApiErrorListener {
            override fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?) {}
            override fun onParseResponseError(apiUrl: String?, e: Throwable?) {}
        }
    }
}
