/*
 * Fills the placeholders in a tracking URL template with values. A per-instance EnumMap holds
 * device, stream and player values: the setters update it between calls, and createValidUrl reads
 * it. Each createValidUrl call first refreshes the event time and random number, and the program
 * ids when a stream timestamp is set. It then substitutes the map, the container's timer values
 * and its request values, and finally removes any placeholder still left. The timer resolver
 * resets each counter that was written into a URL.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri

import java.util.EnumMap

import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.url.Mustache.*
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * createValidUrl is synchronized, so two of its calls on one instance do not interleave their
 * refresh and substitution of the shared map.
 */
internal class TrackingMustacheResolver(private var timeCountsResolver: TimeCountsResolver) {

    /**
     * This must run last, because the pattern matches every {{...}} and would also blank known
     * keys still in the URL. Substituted values are URI-encoded, so any braces in them become
     * %7B/%7D and are not matched. Example: "a={{X}}&b={{Y}}" becomes "a=&b=".
     */
    private fun initUnknownOrNoDataMustaches(url: String): String {
        // If no mustache values available we just take an empty string
        return url.replace(UNKNOWN_MUSTACHE.mustacheKey.toRegex(), "")
    }

    /**
     * The map lives as long as the instance, so set or refreshed values stay until they are
     * overwritten. EnumMap iterates in enum declaration order, which fixes the substitution order.
     */
    private val deviceDependentlyMustaches: MutableMap<Mustache, String> = initDeviceDependentlyMustaches()

    private fun initDeviceDependentlyMustaches(): MutableMap<Mustache, String> {
        return EnumMap<Mustache, String>(Mustache::class.java).apply {
            put(USER_OS_NAME, "Android")
            put(SDK_VERSION, MustacheUtils.sdkVersion)
            put(USER_OS_VER_MAJOR, MustacheUtils.osVersionMajor)
            put(USER_OS_VER_MINOR, MustacheUtils.osVersionMinor)
            put(DEVICE_VENDOR, MustacheUtils.deviceVendor)
            put(DEVICE_MODEL, MustacheUtils.deviceModel)
            put(CLIENT_TIME_ZONE_OFFSET, MustacheUtils.timeZoneOffset)
            put(SID, MustacheUtils.sId)
            put(UID, MustacheUtils.userId)
            put(APPLICATION_ID, MustacheUtils.applicationID)
            put(TNS_DEVICE_TYPE, MustacheUtils.tnsDeviceType)
            put(DEVICE_TYPE, MustacheUtils.deviceType)
            put(EVENT_TYPE, MustacheUtils.eventType)
            put(WAS_BLACKOUTED, StreamType.MAIN_VIDEO.value)
            put(PIP, "0")
            put(IS_SUBTITLES_ENABLED, "0")
            // This value is taken once at construction and stays fixed until setTimestampMustache
            // replaces it; initProgramMustaches parses it.
            put(STREAM_TS, MustacheUtils.currentUserTime)
            put(STREAM_TS_MSEC, MustacheUtils.currentUserTimeMsec)
            put(DRM, "0")
        }
    }

    @Synchronized
    fun createValidUrl(
        mustacheContainer: MustacheContainer,
        currentProgram: Program,
        urlWithMustaches: String
    ): String {
        initCurrentRequestMustaches(currentProgram)

        var url = urlWithMustaches

        // Device values go first, so if a key is also in the container's maps the device value
        // wins, because its placeholder is already gone.
        for ((key, value) in deviceDependentlyMustaches) {
            val encoded = Uri.encode(value)
            url = url.replace(key.mustacheKey, encoded, true)
        }

        // time counters are reset once substituted into the url
        val timers = mustacheContainer.timeCounterMustaches
        if (timers != null) {
            for ((key, value) in timers) {
                // Only counters whose placeholder appears in this URL are reset; the others keep
                // counting for a later URL.
                if (url.contains(key.mustacheKey, ignoreCase = true)) {
                    val encoded = Uri.encode(value)
                    url = url.replace(key.mustacheKey, encoded, true)
                    timeCountsResolver.resetTimer(key)
                }
            }
        }

        for ((key, value) in mustacheContainer.mustachesForRequest) {
            val encoded = Uri.encode(value)
            url = url.replace(key.mustacheKey, encoded, true)
        }

        // This runs before the strip below, so any placeholder filled here is not removed as
        // unknown.
        var resultUrl = MustacheUtils.replaceUniRandomMustaches(url)

        resultUrl = initUnknownOrNoDataMustaches(resultUrl)

        return resultUrl
    }

    // Setters for device dependent mustaches
    fun setTimestampMustache(timestamp: String) {
        deviceDependentlyMustaches.put(STREAM_TS, timestamp)
    }

    fun setTimestampMsecMustache(timestamp: String) {
        deviceDependentlyMustaches.put(STREAM_TS_MSEC, timestamp)
    }

    fun setBitrate(bitrate: Int) {
        deviceDependentlyMustaches.put(BITRATE, bitrate.toString())
    }

    fun setDrmSystem(system: String) {
        deviceDependentlyMustaches.put(DRM_SYSTEM_NAME, system)
    }

    fun hasDrm(hasDrm: Boolean) {
        deviceDependentlyMustaches.put(DRM, if (hasDrm) "1" else "0") // YES==1 or NO==0
    }

    fun setWasBlackoutedMustache(streamType: StreamType) {
        deviceDependentlyMustaches.put(WAS_BLACKOUTED, streamType.value)
    }

    fun setStreamFormat(streamFormat: String) {
        deviceDependentlyMustaches.put(STREAM_FORMAT, streamFormat)
    }

    fun setCdnDomain(cdnDomain: String) {
        deviceDependentlyMustaches.put(CDN, cdnDomain)
    }

    fun setStreamPath(path: String) {
        deviceDependentlyMustaches.put(STREAM_PATH, path)
    }

    fun setSdkConfigUrl(sdkConfigUrl: String) {
        deviceDependentlyMustaches.put(SDK_CONFIG_URL, sdkConfigUrl)
    }

    fun setPipAttribute(isPip: Boolean) {
        deviceDependentlyMustaches.put(PIP, if ((isPip)) "1" else "0") // YES==1 or NO==0
    }

    fun setSubtitlesAttribute(isSubtitlesEnabled: Boolean) {
        deviceDependentlyMustaches.put(IS_SUBTITLES_ENABLED, if ((isSubtitlesEnabled)) "1" else "0") // YES==1 or NO==0
    }

    fun setIsFullscreen(isFullscreen: Boolean) {
        deviceDependentlyMustaches.put(IS_FULLSCREEN_MODE, if ((isFullscreen)) "1" else "0") // YES==1 or NO==0
    }

    fun setEpgId(epgId: String) {
        deviceDependentlyMustaches.put(EPG_ID, epgId)
    }

    fun setStartMidRollSlotTime(startMidRollSlotTime: Long) {
        deviceDependentlyMustaches.put(Mustache.AD_MARKUP_BEGIN_TS_MSEC, startMidRollSlotTime.toString())
    }

    /**
     * This stores an empty value instead of removing the key, so {{AD_MARKUP_BEGIN_TS_MSEC}} is
     * replaced by nothing in the device pass.
     */
    fun clearStartMidRollStartTime() {
        deviceDependentlyMustaches.put(Mustache.AD_MARKUP_BEGIN_TS_MSEC, "")
    }

    private fun initCurrentRequestMustaches(program: Program) {
        deviceDependentlyMustaches.put(EVENT_TS, MustacheUtils.currentUserTime)
        deviceDependentlyMustaches.put(EVENT_TS_MSEC, MustacheUtils.currentUserTimeMsec)
        // The id is fetched only while absent. Once stored, even as the empty fallback for a null
        // id, it is never fetched again for this instance.
        if (deviceDependentlyMustaches[Mustache.ADV_ID] == null) {
            deviceDependentlyMustaches.put(ADV_ID, MustacheUtils.advId ?: "")
        }
        // Each URL gets a fresh number, unlike the values the setters hold.
        deviceDependentlyMustaches.put(
            Mustache.INSTANT_RAND_U32INT,
            MustacheUtils.randomU32Int.toString()
        )

        initProgramMustaches(program)
    }

    private fun initProgramMustaches(program: Program) {
        // A null, non-numeric or zero STREAM_TS all give 0. For example, "12345" parses to 12345,
        // while "12.5" throws and is logged.
        val timestamp = try {
            val timestampStr = deviceDependentlyMustaches[STREAM_TS]
            if (timestampStr == null) 0L else timestampStr.toLong()
        } catch (e: NumberFormatException) {
            Loggi.w("Timestamp parsing error")
            0L
        }

        // Program mustaches are only set when a stream timestamp is known
        if (timestamp == 0L) {
            // Returning here leaves any program ids from an earlier call in the map, and they are
            // still substituted.
            return
        }

        // Add program mustaches
        deviceDependentlyMustaches.put(Mustache.PROJECT_ID, program.projectId)
        deviceDependentlyMustaches.put(Mustache.SEASON_ID, program.seasonId)
        deviceDependentlyMustaches.put(Mustache.PROGRAMME_ID, program.programId)
    }

}
