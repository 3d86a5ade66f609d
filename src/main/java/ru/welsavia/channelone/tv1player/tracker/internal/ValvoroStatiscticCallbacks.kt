/*
 * Declares the statistics callbacks a tracker implements, grouped by comments into external, init,
 * blackout, buffering and pause, playing, SSAI ad and internal events. Error callbacks take
 * optional URLs, throwables and error codes, while ad callbacks take an AdType that is nullable
 * only in creativeError.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.ErrorCodeType

interface ValvoroStatiscticCallbacks {

    /*
    0.External
    Player Init Complete
     */
    fun playerInitComplete()

    /*
    1.Init
     */
    fun onApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?)
    fun onApiParseResponseError(apiUrl: String?, e: Throwable?)
    /**
     * Both errorCode and errorCodeType may be null; by ErrorCodeType's notes, a null type means
     * the error is untyped, which is not the same as UN.
     */
    fun mainContentError(errorTittle: String?, error: Throwable?, errorCode:String?,
                         errorCodeType: ErrorCodeType?)

    /*
    2. Blackout
     */
    fun blackoutStart()
    fun streamFail()

    /*
    3. Buffering && 5. Paused
     */
    fun mainContentPauseEnd()

    /*
    4. Playing
     */
    fun firstPlayOrAd()
    fun mainContentEnd()

    /*
    6. SSAI
     */
    fun creativeError(type: AdType?, error: Throwable)
    fun creativeRequest(type: AdType)
    fun creativeStart(type: AdType)
    fun creativeEnd(type: AdType)
    fun creativeSkip(type: AdType)
    fun adSlotEnd(type: AdType)
    fun advertClick(type: AdType)

    /*
    INTERNAL
     */
    fun heartbeat()
    fun heartbeatTns()
    /**
     * Part of the internal group, with heartbeat and heartbeatTns.
     */
    fun releaseTracker()
}
