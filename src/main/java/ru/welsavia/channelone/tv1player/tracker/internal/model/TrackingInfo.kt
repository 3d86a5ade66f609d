package ru.welsavia.channelone.tv1player.tracker.internal.model

/**
 * The tracking of the remote config: the URL templates called on each event, and the heartbeats'
 * periods in seconds (0: no heartbeat).
 */
class TrackingInfo(
    val eventUrls: Map<Event, List<String>>,
    val heartbeatPeriodSec: Int,
    val heartbeatTnsPeriodSec: Int
) {
    /**
     * The mapper gives every one of these an entry, maybe empty. AD_REQUEST takes the config's
     * adRequestNoWrapper list.
     */
    enum class Event {
        INIT_COMPLETE, FIRST_PLAY_OR_AD, HEARTBEAT, HEARTBEAT_TNS, ERROR, API_ERROR, STREAM_FAIL,
        CONTENT_END, PAUSE_END, BLACKOUT_START, CREATIVE_START, CREATIVE_END, AD_BLOCK_END,
        AD_BLOCK_SKIP, ADVERT_CLICK, ADS_ERROR, AD_REQUEST
    }
}
