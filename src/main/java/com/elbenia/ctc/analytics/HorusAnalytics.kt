/*
 * Forwards PlayerDetailEvent instances to the Horus SDK and drops every other event; the screen it
 * came from is never used. Each report carries the event's measurements under the service's
 * snake_case keys. It also carries the device identifiers, the stored AppMetrica device id and the
 * tampering signs. These values are read again for every event, so each report has their current
 * values. Null values are removed before sending, so a missing measurement leaves its key out
 * instead of sending null. The class is a singleton, so one instance serves every event.
 */
package com.elbenia.ctc.analytics

import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import com.elbenia.ctc.utils.HacksDetector
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorveren.horus.Horus

/**
 * Reports the player's detailed events to the player statistics service through Horus, each with
 * its measurements, this device's ids and the signs of tampering; other events are not its.
 */
@Singleton
class HorusAnalytics @Inject constructor(
    private val horus: Horus,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val prefsHelper: PrefsHelper,
    private val hacksDetector: HacksDetector
) : AnalyticsHandler {

    override fun onNewEvent(screen: Screen, event: AnalyticsEvent) {
        // The type check also smart-casts event, so eventName and params can be read below.
        if (event !is PlayerDetailEvent) return
        // The enum constant's name, in lowercase, becomes the event name, and parameters builds
        // the map of every measurement that is present.
        horus.reportEvent(event.eventName.name.lowercase(), parameters(event.params))
    }

    /**
     * The measurements that are known, by the service's names; enum values go lowercase.
     */
    private fun parameters(params: PlayerDetailParams): Map<String, Any> = listOf(
        "module" to params.module?.name?.lowercase(),
        "error_msg" to params.debugInfo,
        "user_id" to params.nessieId,
        "streaming_id" to params.streamingSessionId,
        "stream_id" to params.trackId,
        "ad_status" to params.videoType?.name?.lowercase(),
        "module_time" to params.videoPosition,
        "resolution_w" to params.viewportWidth,
        "resolution_h" to params.viewportHeight,
        "fullscreen" to params.fullscreen,
        "player_volume" to params.volume,
        "stream_type" to params.streamChosen,
        "drm_type" to params.drm,
        "allowed_drm_types" to params.drmSupported,
        "bitrate" to params.bitrate,
        "bandwidth" to params.bandWidth,
        "buffer_length" to params.readAhead,
        "dropped_frames" to params.droppedFrames,
        "curr_video_codec" to params.videoFormat,
        "curr_audio_codec" to params.audioFormat,
        "cdn_address" to params.streamHostname,
        "video_session_id" to params.videosessionId,
        "user_sub_type" to params.userSubscription.name.lowercase(),
        "device_id" to deviceInfoRepository.deviceId,
        "mac_address" to deviceInfoRepository.macAddress,
        "advertising_id" to deviceInfoRepository.advertisingId,
        "application_id" to deviceInfoRepository.applicationId,
        "appmetrica_device_id" to prefsHelper.appMetricaDeviceId,
        "hacks" to hacksDetector.hacks
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
