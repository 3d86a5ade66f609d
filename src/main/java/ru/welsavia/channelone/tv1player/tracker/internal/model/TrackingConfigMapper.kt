/*
 * Turns the remote config's tracking block into a TrackingInfo: each event's URL list comes from
 * the matching field of the config's events, and both heartbeat periods pass through unchanged.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.api.model.Tracking
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingInfo.Event

internal object TrackingConfigMapper {

    fun mapConfigToInfo(tracking: Tracking): TrackingInfo {
        val events = tracking.events
        // Each of the 17 events gets a key. A missing events block or field gives an empty list,
        // and null entries are dropped, so callers never meet null. AD_REQUEST takes
        // adRequestNoWrapper.
        val urls = mapOf(
            Event.INIT_COMPLETE to events?.initComplete,
            Event.FIRST_PLAY_OR_AD to events?.firstPlayOrAd,
            Event.HEARTBEAT to events?.heartbeat,
            Event.HEARTBEAT_TNS to events?.heartbeatTns,
            Event.ERROR to events?.error,
            Event.API_ERROR to events?.apiError,
            Event.STREAM_FAIL to events?.streamFail,
            Event.CONTENT_END to events?.contentEnd,
            Event.PAUSE_END to events?.pauseEnd,
            Event.BLACKOUT_START to events?.blackoutStart,
            Event.CREATIVE_START to events?.creativeStart,
            Event.CREATIVE_END to events?.creativeEnd,
            Event.AD_BLOCK_END to events?.adBlockEnd,
            Event.AD_BLOCK_SKIP to events?.adBlockSkip,
            Event.ADVERT_CLICK to events?.advertClick,
            Event.ADS_ERROR to events?.adsError,
            Event.AD_REQUEST to events?.adRequestNoWrapper
        ).mapValues { it.value.orEmpty().filterNotNull() }
        return TrackingInfo(urls, tracking.heartbeatPeriodSec, tracking.heartbeatTnsPeriodSec)
    }
}
