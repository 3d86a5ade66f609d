package ru.welsavia.channelone.tv1player.player

import java.net.CookieManager
import java.net.CookiePolicy

/**
 * What the player starts from before its arguments and the remote config say otherwise.
 */
object DefaultValues {
    /** The cookies of the stream's HTTP calls, kept for the whole process. */
    val DEFAULT_COOKIE_MANAGER = CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER)

    /**
     * Kept when the remote config gives no user agent or a blank one.
     */
    const val USER_AGENT = "ValvoroTVPlayer (Android)"
    /**
     * In seconds: 300 is five minutes. The remote config cannot change this or the value below.
     */
    const val EPG_API_REQUEST_REPEAT_SEC = 300
    const val EPG_REFRESH_REPEAT_SEC = 5
}
